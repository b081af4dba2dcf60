/*
 * Sets up the same kind of matched call as CallActivityTest on its own channel, builds
 * CallActivity from the intent the router starts, and joins the peer. The peer then leaves the
 * channel on the server with the reason initiative. The test waits until leave_tip_tv is visible
 * and checks that the call manager no longer holds call info. Match results, channel members and
 * ended calls are shared objects, so tearDown clears them and signs out.
 */
package com.lanlatix.weparty.call

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.call.manager.getCallManager
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import com.lanlatix.weparty.module.call.data.JoinCallFrom
import org.junit.After
import org.junit.Assert.assertNull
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

/** The peer hangs up a call in progress: the server's CALL_END_NOTIFY ends it here and the call screen says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CallPeerHangUpTest {

    @After
    fun tearDown() {
        CallMatchCalls.results.clear()
        CallCalls.members.clear()
        CallCalls.ended.clear()
        StandInSignIn.stop()
    }

    @Test
    fun peerHangUpEndsTheCallHere() {
        val me = StandInSignIn.start()
        val peer = LocalServer.state.newAccount()
        // A channel id different from CallActivityTest's keeps the two tests' server records
        // apart.
        val channel = 700_901L
        CallMatchCalls.results["${me.uid}:1"] = CallMatchCalls.Matched(peer.uid, peer.gender, channel)
        CallMatchCalls.results["${peer.uid}:2"] = CallMatchCalls.Matched(me.uid, me.gender, channel)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/call/chat")
            .putParcelableExtra("extra_enter_call_info", EnterCallInfo(channel, peer.uid, JoinCallFrom.MATCH))
            .navigate()
        idleMainUntil { shadowOf(host).peekNextStartedActivity() != null }
        // CallActivity is built by hand from the intent the host started.
        val activity = Robolectric.buildActivity(CallActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        CallCalls.join(peer.uid, channel)

        // Only the server changes here; the screen has to react without any click of its own.
        CallCalls.leave(peer.uid, channel, "initiative")
        val tip = activity.findViewById<View>(R.id.leave_tip_tv)
        // The tip view is looked up once and then polled, so the wait relies on the same view
        // becoming visible.
        idleMainUntil { tip.visibility == View.VISIBLE }
        assertNull(getCallManager().enterCallInfo)
    }
}
