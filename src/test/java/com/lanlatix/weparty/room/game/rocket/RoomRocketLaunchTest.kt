package com.lanlatix.weparty.room.game.rocket

import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.sdk.service.getRoomService
import game.GameManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GamesCalls
import stubs.server.LocalServer
import stubs.server.RocketCalls
import testsupport.awaitNetworkThread
import testsupport.idleMainUntil

/**
 * Gifts that fill a room's rocket launch it, and the launch is pushed to the room: the rocket view model the room's
 * RoomRocketComp observes hands it on (the comp plays the launch effect, then shows the reward dialog).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomRocketLaunchTest {

    @After
    fun tearDown() {
        GamesCalls.rockets.clear()
        RocketCalls.records.clear()
        StandInSignIn.stop()
    }

    @Test
    fun launchByGiftsReachesTheRoomsRocket() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        GamesCalls.rockets[room.roomId] = GamesCalls.Rocket(listOf(100L, 200L, 300L))
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val launched = mutableListOf<Int>()
        GameManager.getRocketViewModel(activity).notifications.observe(activity) { launched += it.level }
        awaitNetworkThread()

        // gifts worth the first level's threshold
        RocketCalls.addGift(room.roomId, me.uid, 100L)

        idleMainUntil { launched.isNotEmpty() }
        assertEquals(listOf(1), launched)
    }
}
