/*
 * Runs a matched call from start to hang-up against LocalServer. After sign-in it seeds match
 * results for both users on one channel, grants record-audio and navigates to /call/chat from a
 * host activity. The started intent must target CallActivity, the server must already list only
 * this user on the channel, and the call manager must name the peer. The test then builds
 * CallActivity from that intent, joins the peer, clicks the end button and confirms in
 * EndCallDialog. Last, it waits until the server has recorded the end and the manager has dropped
 * its call info.
 */
package com.lanlatix.weparty.call

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.call.manager.getCallManager
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import com.lanlatix.weparty.module.call.data.JoinCallFrom
import com.lanlatix.weparty.module.call.data.LeaveCallReason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.CallCalls
import stubs.server.CallMatchCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * A matched call opened as the match page opens it (/call/chat with the call's info): the interceptor joins the
 * call's room on the server before CallActivity shows, the peer answers through the stand-in, and the end button's
 * dialog hangs up: the call ends on the stand-in and in the call manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CallActivityTest {

    @After
    fun tearDown() {
        CallMatchCalls.results.clear()
        CallCalls.members.clear()
        CallCalls.ended.clear()
        StandInSignIn.stop()
    }

    @Test
    fun matchedCallIsAnsweredAndHungUp() {
        val me = StandInSignIn.start()
        val peer = LocalServer.state.newAccount()
        val channel = 700_900L
        // Each user's result names the other as partner on the same channel; each key is a uid and
        // a number joined by a colon.
        CallMatchCalls.results["${me.uid}:1"] = CallMatchCalls.Matched(peer.uid, peer.gender, channel)
        CallMatchCalls.results["${peer.uid}:2"] = CallMatchCalls.Matched(me.uid, me.gender, channel)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/call/chat")
            .putParcelableExtra("extra_enter_call_info", EnterCallInfo(channel, peer.uid, JoinCallFrom.MATCH))
            .navigate()
        // The test waits for the host to start something before it reads the intent, since the
        // navigation does not finish within the navigate() call.
        idleMainUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        // Only this user is on the channel until the peer joins below.
        assertEquals(setOf(me.uid), CallCalls.members[channel])
        assertEquals(peer.uid, getCallManager().currentCallUid())

        // Robolectric does not launch started activities, so CallActivity is built from the
        // captured intent.
        val activity = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        CallCalls.join(peer.uid, channel)
        assertEquals(setOf(me.uid, peer.uid), CallCalls.members[channel])

        activity.findViewById<View>(R.id.end_btn).performClick()
        // Lets the click's dialog transaction commit so the tag lookup can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("EndCallDialog") as CommonDialog
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The server record and the manager's cleared info are waited for together, so neither
        // check below runs before the hang-up has reached both.
        idleMainUntil { CallCalls.ended[channel] != null && getCallManager().enterCallInfo == null }
        assertEquals(LeaveCallReason.INITIATIVE.reason, CallCalls.ended[channel])
        assertNull(getCallManager().enterCallInfo)
        assertTrue(activity.isFinishing)
    }
}
