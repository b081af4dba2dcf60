package com.lanlatix.weparty.module.level.dialog

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.level.data.LittlePackageData
import com.lanlatix.weparty.module.level.data.PackageRewardItemList
import com.lanlatix.weparty.module.store.data.StoreGoodType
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

/** The package's chosen good is put to use on the server through the store module's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CommonPackageGoodsUseDialogTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun confirmUsesTheChosenGoodOnTheServer() {
        val account = StandInSignIn.start()
        // The 41 matches the package item's rewardResourceId below, which ties the chosen good to
        // this held entry.
        val held = StoreCalls.Held(account.uid, 41, StoreGoodType.FRAME.type, -1)
        // Adds the entry to the account's held list on the stub.
        StoreCalls.heldBy(account.uid).add(held)
        val pack = LittlePackageData(3, 0, 0f, listOf(PackageRewardItemList(rewardItemId = 1, rewardResourceType = 2, rewardResourceId = 41)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val use = CommonPackageGoodsUseDialog().apply { arguments = bundleOf(CommonPackageGoodsUseDialog.EXTRA_USE_DATA to pack) }
        use.show(activity.supportFragmentManager, "use")
        shadowOf(Looper.getMainLooper()).idle()
        val rows = use.requireView().findViewById<RecyclerView>(R.id.package_list)
        // Lays out the list at 1080×1920 so that its first row has a view holder to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // The row is chosen first, because a confirm with nothing chosen leaves the dialog open
        // (CommonPackageGoodsDialogsTest checks that).
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_unuse_bg).performClick()

        use.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Waits for both the status change and the dismissal, whichever comes first; the stub
        // changes this same Held object, so the status is read straight from it.
        idleMainUntil { held.status == 1 && !use.isAdded }
        assertEquals(1, held.status)
    }
}
