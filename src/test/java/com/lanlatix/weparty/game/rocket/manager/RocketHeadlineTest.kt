package com.lanlatix.weparty.game.rocket.manager

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.rocket.floatview.RocketHeadlineFloatView
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.room.sdk.service.getRoomService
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
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.GamesCalls
import stubs.server.LocalServer
import stubs.server.RocketCalls
import testsupport.awaitNetworkThread
import testsupport.idleMainUntil

/**
 * A room's rocket filled to its level's threshold climbs a level, which the server pushes to the room: the rocket manager (started by the game module as the home starts it) puts
 * the upgrade headline, made through the game module's service as FloatViewFactory asks for it, over the open screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RocketHeadlineTest {

    @After
    fun tearDown() {
        GamesCalls.rockets.clear()
        RocketCalls.records.clear()
        StandInSignIn.stop()
    }

    /** The views added to windows (WindowManagerGlobal's roots). */
    private fun windowViews(): List<*> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    }

    @Test
    fun upgradePushShowsTheHeadline() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        GamesCalls.rockets[room.roomId] = GamesCalls.Rocket(listOf(100L, 200L, 300L))
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // frames (and the headline's 10 s slide in and out, which the looper would run at once) only as the test says
        ShadowChoreographer.setPaused(true)
        GameModule.release()
        awaitNetworkThread()

        // gifts worth the first level's threshold: the rocket launches and climbs to level 2
        RocketCalls.addGift(room.roomId, me.uid, 100L)

        val headline = { windowViews().filterIsInstance<RocketHeadlineFloatView>().firstOrNull() }
        idleMainUntil { headline() != null }
        assertEquals(View.VISIBLE, headline()!!.visibility)
    }
}
