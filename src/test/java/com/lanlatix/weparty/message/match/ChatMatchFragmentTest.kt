package com.lanlatix.weparty.message.match

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.profile.tags.UserTagsEditFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ChatMatchCalls
import testsupport.idleMainUntil

/** The match dialog of a user without tags: the server refuses the match, the dialog shows it failed and opens the tag editor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ChatMatchFragmentTest {

    @After
    fun tearDown() {
        // ChatMatchCalls.used is static state shared by every test in the process, so it is
        // emptied here to keep counts from leaking into the next test.
        ChatMatchCalls.used.clear()
        StandInSignIn.stop()
    }

    @Test
    fun withoutTagsTheMatchFailsAndTheTagEditorOpens() {
        StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ChatMatchFragment()
        dialog.show(activity.supportFragmentManager)

        // isAdded is tested first so the child fragment manager is only read once the dialog is
        // attached; the editor arrives later, after the server's refusal.
        idleMainUntil { dialog.isAdded && dialog.childFragmentManager.fragments.any { it is UserTagsEditFragment } }
        assertEquals(1, dialog.childFragmentManager.fragments.count { it is UserTagsEditFragment })
        assertEquals("Match failed", dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(0, ChatMatchCalls.used.size)
    }
}
