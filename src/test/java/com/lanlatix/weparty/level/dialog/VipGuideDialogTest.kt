/*
 * Opens the VIP guide through its route with a VIP gift block at VIP level 5. It checks that the
 * message names that level and that the open button closes the dialog. The route shows a dialog on
 * the calling activity, and the test finds it among that activity's fragments.
 */
package com.lanlatix.weparty.level.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.data.VipBlockType
import com.lanlatix.weparty.ui.router.AppRouteTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipGuideDialogTest {

    @Test
    fun vipGiftBlockNamesTheVipLevel_andOpenCloses() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        // Without the app's route table, "/vip_guide" would not resolve.
        Router.register(AppRouteTable())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(activity, "/vip_guide")
            .putIntExtra("extra_block_type", VipBlockType.SendVipGift.type)
            .putIntExtra("extra_block_vip_level", 5)
            .navigate()
        // Drains the looper so the dialog's show transaction has run.
        shadowOf(Looper.getMainLooper()).idle()

        // `single()` fails if the route added no guide dialog or added more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<VipGuideDialog>().single()
        val root = dialog.requireView()
        val vip5 = activity.getString(R.string.level_vip5_name)
        // The expected text uses the VIP 5 name for both format arguments.
        assertEquals(activity.getString(R.string.common_can_not_send_level_vip_gift, vip5, vip5),
            root.findViewById<TextView>(R.id.tv_content).text.toString())

        root.findViewById<View>(R.id.btn_open).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
