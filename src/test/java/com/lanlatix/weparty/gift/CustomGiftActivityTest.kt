/*
 * Checks that the custom gift header opens the edit page and that saving sends the gift for
 * review. The test gives the signed-in user gift 7, attaches the routed header fragment, and waits
 * until the bar is bound to that gift. It then taps modify and takes the intent the header
 * started. It launches CustomGiftActivity with that intent and taps submit. Finally it checks the
 * upload, the REVIEWING status, and that the modification count is used up.
 */
package com.lanlatix.weparty.gift

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.gift.header.RoomCustomizeGiftHeaderBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.CustomGiftCalls
import testsupport.idleMainUntil

/** The gift panel's custom gift header opens the custom gift page for the user's gift; saving it spends a modification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CustomGiftActivityTest {

    /**
     * Clears gifts and uploads, since the test asserts a single upload.
     */
    @After
    fun tearDown() {
        CustomGiftCalls.gifts.clear()
        CustomGiftCalls.uploads.clear()
        StandInSignIn.stop()
    }

    @Test
    fun savingTheModifiedGiftSendsItForReview() {
        val me = StandInSignIn.start()
        // the user's gift as the server holds it: made, approved for a week, one modification left
        CustomGiftCalls.gifts[me.uid] = CustomGiftCalls.Gift(7L, me.uid).apply { iconUrl = "https://img.example/mine.png"; animType = 1 }
        CustomGiftCalls.approve(me.uid, 7, 1)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val header = Router.getFragment("/room/customize_gift_header") as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()
        val bar = { header.view?.findViewById<RoomCustomizeGiftHeaderBar>(R.id.my_gift_bar) }
        idleMainUntil { bar()?.customGiftInfo?.id == 7L } // bound once the config is in
        // The modify button shows only once the bound gift allows it.
        assertEquals(View.VISIBLE, bar()!!.binding.btnModify.visibility)
        bar()!!.binding.btnModify.performClick()
        // nextStartedActivity removes the intent it returns, so the wait keeps the first non-null
        // one here; reading it again would give null.
        var started: Intent? = null
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }

        // Built with the captured intent so the page gets what the header passed.
        val page = Robolectric.buildActivity(CustomGiftActivity::class.java, started).setup().get()
        page.findViewById<View>(R.id.btn_submit).performClick()
        idleMainUntil { CustomGiftCalls.uploads.isNotEmpty() }
        // Only gift 7 is uploaded.
        assertEquals(7L, CustomGiftCalls.uploads.single().id)
        assertEquals(CustomGiftCalls.REVIEWING, CustomGiftCalls.gifts.getValue(me.uid).status)
        // One modification was left, and saving used it: 1 → 0.
        assertEquals(0L, CustomGiftCalls.gifts.getValue(me.uid).updateNum)
    }
}
