package com.lanlatix.weparty.message.match

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
import stubs.server.ChatMatchCalls
import testsupport.idleMainUntil

/** The chat match page (route /chat_match/intent_select) shows today's chances from the server; confirm opens the match. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ChatMatchIntentSelectActivityTest {

    @After
    fun tearDown() {
        ChatMatchCalls.used.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheChancesLeftAndConfirmOpensTheMatch() {
        val me = StandInSignIn.start()
        ChatMatchCalls.used["${me.uid}:${java.time.LocalDate.now(java.time.ZoneOffset.UTC)}"] = 2
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/chat_match/intent_select").navigate()
        // Under Robolectric, startActivity only records the intent on the host's shadow, so the
        // test reads it back and builds the activity itself.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ChatMatchIntentSelectActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ChatMatchIntentSelectActivity::class.java, intent).setup().get()

        val remain = activity.findViewById<TextView>(R.id.remain_times_text)
        idleMainUntil { remain.text.toString() == "Matches left today: 3" }
        assertEquals("Matches left today: 3", remain.text.toString())

        // A gender is chosen before confirm, as in the dialog test, so the confirm click acts on a
        // made choice.
        activity.findViewById<android.view.View>(R.id.male_view).performClick()
        activity.findViewById<TextView>(R.id.confirm_view).performClick()
        assertEquals(ChatMatchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
