package com.lanlatix.weparty.store.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.util.showBuySuccessDialog
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StoreCalls
import testsupport.idleMainUntil

/**
 * After a purchase the store shows the bought good; "Use" puts it in use on the server (the one of its kind in use)
 * and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BuySuccessDialogTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun useOfTheBoughtThemePutsItInUse() {
        val account = StandInSignIn.start()
        // Status 1 marks theme 10 as the one in use before the click.
        val old = StoreCalls.Held(account.uid, 10, StoreGoodType.THEME.type, -1).apply { status = 1 }
        // Theme 11 is the bought one; the final check expects its status to become 1.
        val bought = StoreCalls.Held(account.uid, 11, StoreGoodType.THEME.type, 86_400)
        StoreCalls.heldBy(account.uid).addAll(listOf(old, bought))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // Id 11 matches the bought held record, so the use button acts on it.
        showBuySuccessDialog(StoreGoodsInfo(id = 11, goodsType = StoreGoodType.THEME.type), activity.supportFragmentManager)
        // One idle runs the show transaction, so findFragmentByTag finds the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("BuySuccessDialog") as BuySuccessDialog
        val view = dialog.requireView()
        // For a theme the hint shows the store_room_use string.
        assertEquals(activity.getString(R.string.store_room_use), view.findViewById<TextView>(R.id.tv_use_hint).text.toString())

        view.findViewById<TextView>(R.id.btn_use).performClick()
        idleMainUntil { !dialog.isAdded }
        // The old theme drops to 0 and the bought one rises to 1, leaving one theme in use.
        assertEquals(listOf(0, 1), listOf(old.status, bought.status))
    }
}
