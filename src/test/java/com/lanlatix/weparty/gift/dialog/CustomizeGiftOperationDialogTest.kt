/*
 * Checks that the custom gift header's postpone button extends the gift. The signed-in user gets
 * 1000 coins and an approved gift 7, whose expiry is kept. The test attaches the routed header
 * fragment, waits until it binds gift 7, then taps postpone. The dialog must show its postpone
 * layout. Confirming its preselected option must cost 500 coins, close the dialog, and push the
 * expiry back at least seven days.
 */
package com.lanlatix.weparty.gift.dialog

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.gift.header.RoomCustomizeGiftHeaderBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.CustomGiftCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** The custom gift header's postpone button opens the renewal dialog; confirming its cheapest option pays for more days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CustomizeGiftOperationDialogTest {

    /**
     * Clears the gifts so the next test's user starts without one.
     */
    @After
    fun tearDown() {
        CustomGiftCalls.gifts.clear()
        StandInSignIn.stop()
    }

    @Test
    fun postponingPaysForMoreDays() {
        val me = StandInSignIn.start()
        WalletCalls.credit(me.uid, 0, 1000)
        CustomGiftCalls.gifts[me.uid] = CustomGiftCalls.Gift(7L, me.uid).apply { iconUrl = "https://img.example/mine.png"; animType = 1 }
        // approve returns the gift record; its expiry now is the base for the check at the end.
        val expiry = CustomGiftCalls.approve(me.uid, 1, 1).expireTime

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = Router.getFragment("/room/customize_gift_header") as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()
        val bar = { header.view?.findViewById<RoomCustomizeGiftHeaderBar>(R.id.my_gift_bar) }
        // The bar binds once its data has loaded; tapping earlier would act on no gift.
        idleMainUntil { bar()?.customGiftInfo?.id == 7L }
        bar()!!.binding.btnPostpone.performClick()
        // Looks only in the activity's own fragment manager, where the dialog is expected.
        val dialog = { host.supportFragmentManager.fragments.filterIsInstance<CustomizeGiftOperationDialog>().firstOrNull() }
        idleMainUntil { dialog()?.view != null }
        assertEquals(View.VISIBLE, dialog()!!.requireView().findViewById<View>(R.id.postpone_layout).visibility)
        dialog()!!.requireView().findViewById<View>(R.id.confirm_button).performClick()

        // The payment and the dialog's closing come separately: 1000 − 500 leaves 500.
        idleMainUntil { WalletCalls.balanceOf(me.uid, 0) == 500 && dialog() == null }
        // Seven days is 7 × 86,400,000 = 604,800,000 ms past the earlier expiry, at least.
        assertTrue(CustomGiftCalls.gifts.getValue(me.uid).expireTime >= expiry + 7 * 86_400_000L)
    }
}
