package com.lanlatix.weparty.message.match

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ChatMatchCalls
import stubs.server.ProfileCalls
import testsupport.idleMainUntil

/** The play center's match dialog (route /chat_match/intent_select_dialog): choosing a man and confirming starts a match for a man. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ChatMatchIntentSelectFragmentTest {

    @After
    fun tearDown() {
        ChatMatchCalls.used.clear()
        ChatMatchCalls.waiting.clear()
        ChatMatchCalls.results.clear()
        ProfileCalls.tags.clear()
        StandInSignIn.stop()
    }

    @Test
    fun confirmStartsTheMatchForTheChosenGender() {
        val me = StandInSignIn.start()
        // One tag (label type 1, selected label 3) is seeded so the user is not turned away as in
        // ChatMatchFragmentTest, where a user without tags gets the tag editor instead of a match.
        ProfileCalls.tags[me.uid] = listOf(mapOf("labelTypeId" to 1, "labelSelected" to listOf(3L)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/chat_match/intent_select_dialog") as BaseDialogFragment
        dialog.show(activity.supportFragmentManager)
        // The dialog's view exists only after its fragment transaction has run on the main looper.
        idleMainUntil { dialog.view != null }

        dialog.requireView().findViewById<View>(R.id.male_view).performClick()
        dialog.requireView().findViewById<View>(R.id.confirm_view).performClick()
        val started = { ChatMatchCalls.waiting.containsKey(me.uid) || ChatMatchCalls.results.keys.any { it.startsWith("${me.uid}:") } }
        idleMainUntil { started() }
        // Confirm must leave exactly one ChatMatchFragment on the activity's manager and remove
        // the selection dialog.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ChatMatchFragment })
        assertFalse(dialog.isAdded)
        val partner = ChatMatchCalls.results.entries.firstOrNull { it.key.startsWith("${me.uid}:") }?.value
        if (partner == null) assertEquals(false, ChatMatchCalls.waiting[me.uid]!!.wishFemale) else assertEquals(1, stubs.server.LocalServer.state.accounts[partner.first]!!.gender)
    }
}
