/*
 * Fills the form on FeedbackActivity and checks what ends up in SettingCalls.feedbacks. The submit
 * button's enabled state follows the form: it stays disabled with a four-character problem and no
 * type chosen, and turns enabled once a type, a longer problem and a contact are all set. The one
 * recorded request is read as a map and checked field by field. The map is cleared in tearDown so
 * later tests start empty.
 */
package com.lanlatix.weparty.setting.feedback

import android.widget.EditText
import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.SettingCalls
import testsupport.idleMainUntil

/**
 * The feedback screen sends the chosen issue type, the problem (five characters at least) and the contact to the
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FeedbackActivityTest {

    @After
    fun tearDown() {
        SettingCalls.feedbacks.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendsTheFeedback() {
        val account = StandInSignIn.start()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = activity.findViewById<TextView>(R.id.btn_submit)
        val problem = activity.findViewById<EditText>(R.id.et_problem_desc)

        // Four characters, one short of the five required, with no issue type picked yet, so
        // submit stays disabled.
        problem.setText("abcd")
        assertFalse(submit.isEnabled)
        // The type this button selects is sent as 2, which is checked below.
        activity.findViewById<TextView>(R.id.btn_suggestion).performClick()
        problem.setText("The gift list does not load")
        activity.findViewById<EditText>(R.id.et_contact).setText("me@mail.example")
        assertTrue(submit.isEnabled)

        submit.performClick()
        // Sending is asynchronous; the test waits until a request has been recorded.
        idleMainUntil { SettingCalls.feedbacks.isNotEmpty() }
        // single() also fails if the form sent more than one request.
        val sent = SettingCalls.feedbacks.single()
        assertEquals(account.uid, sent["uid"])
        assertEquals(2, sent["type"])
        assertEquals("The gift list does not load", sent["content"])
        assertEquals("me@mail.example", sent["contact"])
    }
}
