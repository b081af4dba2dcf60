/*
 * Signs in, seeds a match result and joins the call through CallManager directly, then starts
 * KeepForegroundService with the keep-foreground action. It checks that the notification the
 * service put in the foreground is titled Call in progress. It then leaves the call, sends one
 * more start command, and checks that the service has stopped itself.
 */
package com.lanlatix.weparty.call.service

import android.content.Intent
import callroom.EnterRoomParams
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.call.manager.CallManager
import com.lanlatix.weparty.call.manager.getCallManager
import com.lanlatix.weparty.module.call.data.JoinCallFrom
import com.lanlatix.weparty.module.call.data.LeaveCallReason
import kotlinx.coroutines.runBlocking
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
import stubs.server.CallCalls
import stubs.server.CallMatchCalls
import stubs.server.LocalServer

/**
 * The call's foreground service, started with the call manager's action (before Android 12): while a call is on it
 * keeps the call in the foreground with its notification; restarted once the call has ended, it stops itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class KeepForegroundServiceTest {

    @After
    fun tearDown() {
        CallMatchCalls.results.clear()
        CallCalls.members.clear()
        CallCalls.ended.clear()
        StandInSignIn.stop()
    }

    @Test
    fun keepsTheCallInTheForegroundUntilItEnds() {
        val me = StandInSignIn.start()
        val peer = LocalServer.state.newAccount()
        CallMatchCalls.results["${me.uid}:1"] = CallMatchCalls.Matched(peer.uid, peer.gender, 700_901L)
        // Cast to CallManager so joinRoom and leaveCall can be called on it.
        val calls = getCallManager() as CallManager
        // runBlocking waits for the suspending join to finish before the service is started.
        runBlocking { calls.joinRoom(EnterRoomParams(700_901L, JoinCallFrom.MATCH, peer.uid)) }

        val intent = Intent().setAction("com.wenext.wyaklite.KeepForeground")
        // Runs create() and then one start command with start id 1; the foreground notification
        // checked below is read after that command.
        val service = Robolectric.buildService(KeepForegroundService::class.java, intent).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Call in progress", shadowOf(notification).contentTitle.toString())

        // The call is left with INITIATIVE before the second start command, so no call is on when
        // the service runs again.
        runBlocking { calls.leaveCall(LeaveCallReason.INITIATIVE, false) }
        // A null intent with start id 2 makes the service check again; with no call on, it is
        // expected to stop itself.
        service.onStartCommand(null, 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
