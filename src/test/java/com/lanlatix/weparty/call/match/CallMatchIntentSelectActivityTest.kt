/*
 * Marks today's free matches as used up for the signed-in user, opens the intent-select page
 * through the router, and waits until the match manager reports none remaining and the paid price
 * as its cost. Clicking start must then show SpendCoinToMatchDialog. Confirming that dialog must
 * start CallMatchActivity with extra_paid_match set and finish the select page. Only the
 * used-chance map and the sign-in are shared, and tearDown resets both.
 */
package com.lanlatix.weparty.call.match

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.call.match.manager.getCallMatchManager
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.CallMatchCalls
import testsupport.idleMainUntil

/**
 * The call match page (route /call/match/intent_select) with no free match left today: start asks to spend the
 * server's coin price, and confirming opens the matching page as a paid match.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CallMatchIntentSelectActivityTest {

    @After
    fun tearDown() {
        CallMatchCalls.used.clear()
        StandInSignIn.stop()
    }

    @Test
    fun noFreeMatchLeftAsksForCoinsAndOpensAPaidMatch() {
        val me = StandInSignIn.start()
        // The key is the uid and today's UTC date; setting it to all the free chances leaves none
        // for today.
        CallMatchCalls.used["${me.uid}:${LocalDate.now(ZoneOffset.UTC)}"] = CallMatchCalls.FREE_CHANCES
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/call/match/intent_select").navigate()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CallMatchIntentSelectActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CallMatchIntentSelectActivity::class.java, intent).setup().get()
        // Both values arrive from the server after the page opens; clicking earlier would act on a
        // manager that has not loaded them yet.
        idleMainUntil { getCallMatchManager().remainingMatchTimes == 0 && getCallMatchManager().matchCost == CallMatchCalls.PAID_PRICE.toLong() }

        activity.findViewById<android.view.View>(R.id.start_layout).performClick()
        // The dialog is found by tag, so the page must show it under SpendCoinToMatchDialog.
        idleMainUntil { activity.supportFragmentManager.findFragmentByTag("SpendCoinToMatchDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("SpendCoinToMatchDialog") as CommonDialog
        // The message is read from the dialog's arguments, so this checks what the page passed in,
        // not the text on screen.
        assertEquals("Spend 50 coins to match once?", dialog.requireArguments().getCharSequence("message").toString())
        dialog.requireView().findViewById<android.view.View>(R.id.tv_confirm).performClick()

        val matching = shadowOf(activity).nextStartedActivity
        assertEquals(CallMatchActivity::class.java.name, matching.component!!.className)
        assertTrue(matching.getBooleanExtra("extra_paid_match", false))
        // The select page is expected to finish itself after it starts the paid match.
        assertTrue(activity.isFinishing)
    }
}
