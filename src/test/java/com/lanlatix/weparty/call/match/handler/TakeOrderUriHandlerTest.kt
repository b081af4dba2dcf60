/*
 * Signs in, puts a new launcher account on the waiting list and grants record-audio. It builds a
 * call-order float view through FloatViewFactory for an order that names the launcher, creates the
 * view and clicks its take-order button. The test then waits for a started CallActivity. It checks
 * that the intent's call info names the launcher as the peer, on the channel the server recorded
 * for this user. It also checks that only this user has joined that channel and that the launcher
 * is no longer waiting.
 */
package com.lanlatix.weparty.call.match.handler

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.floatview2.FloatViewFactory
import call.data.MatchOrderInfo
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.call.CallActivity
import com.lanlatix.weparty.call.match.view.CallMatchOrderData
import com.lanlatix.weparty.call.match.view.CallMatchOrderFloatView
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * A call order offered to this user: its float view (made through CallModule, as FloatViewFactory makes it) takes the
 * order through /call/match/take_order (TakeOrderUriHandler): the stand-in gives the launcher's waiting match to this
 * user, and the call screen opens on the new channel with the launcher, joined as the match page joins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class TakeOrderUriHandlerTest {

    @After
    fun tearDown() {
        CallMatchCalls.waiting.clear()
        CallMatchCalls.results.clear()
        CallCalls.members.clear()
        StandInSignIn.stop()
    }

    @Test
    fun floatViewTakesTheOrderAndOpensTheCall() {
        val me = StandInSignIn.start()
        val launcher = LocalServer.state.newAccount()
        // The 5 appears again in the order below and in the result key this user is expected to
        // receive.
        CallMatchCalls.waiting[launcher.uid] = CallMatchCalls.Waiting(5, true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Gives the test a resumed activity through which the started call intent is read.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val order = MatchOrderInfo("${launcher.uid}:5", launcher.uid, 5)
        val view = FloatViewFactory().createFloatView(CallMatchOrderData(2, order, 1)) as CallMatchOrderFloatView
        // The view is created by hand before its button is looked up.
        view.onCreate()
        view.findViewById<View>(R.id.take_order_button).performClick()
        idleMainUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        val info = intent.getParcelableExtra<EnterCallInfo>("extra_enter_call_info")!!
        assertEquals(launcher.uid, info.peerUid)
        // The channel is known only from the server's result for this user under the order's
        // number.
        assertEquals(CallMatchCalls.results["${me.uid}:5"]!!.channel, info.roomId)
        assertEquals(setOf(me.uid), CallCalls.members[info.roomId])
        // Taking the order removes the launcher from the waiting list.
        assertNull(CallMatchCalls.waiting[launcher.uid])
    }
}
