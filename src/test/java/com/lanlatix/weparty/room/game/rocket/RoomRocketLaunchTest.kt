/*
 * Gives the room a rocket with three level thresholds and enters it by route. Once the room and
 * its network calls have settled, it adds a 100 gift from the signed-in user. The test waits for
 * an AnimView to appear inside the gift effect view, moves the main looper's clock two seconds so
 * the effect plays out, then waits for RocketUserRewardDialog and checks its reward level.
 */
package com.lanlatix.weparty.room.game.rocket

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.rocket.dialog.RocketUserRewardDialog
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.tencent.qgame.animplayer.AnimView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.GamesCalls
import stubs.server.LocalServer
import stubs.server.RocketCalls
import testsupport.awaitNetworkThread
import testsupport.idleMainUntil

/**
 * Gifts that fill a room's rocket launch it, and the launch is pushed to the room: the room's RoomRocketComp fetches
 * the level's launch effect (RocketAssets' file, the stand-in's placeholder), plays it to its end, then shows the
 * reward dialog.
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
    fun launchEffectPlaysThenTheRewardDialogShows() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        // The thresholds are in level order: a 100 gift meets the first and not the second, so the
        // reward dialog must report level 1.
        GamesCalls.rockets[room.roomId] = GamesCalls.Rocket(listOf(100L, 200L, 300L))
        val activity = enterRoomByRoute(room.roomId)
        val chat = { activity.findFragment(ChatRoomFragment::class.java)?.view }
        idleMainUntil { chat() != null }
        awaitNetworkThread()

        // gifts worth the first level's threshold
        RocketCalls.addGift(room.roomId, me.uid, 100L)

        val effects = { chat()!!.findViewById<ViewGroup>(com.lanlatix.weparty.R.id.gift_effect_view) }
        idleMainUntil { animIn(effects()) != null }
        // the placeholder's 10 frames at 10 fps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Ten frames at ten per second take 1 s, so the 2 s idle above runs the effect past its
        // end; the dialog only comes after that.
        val dialog = { activity.findFragment(RocketUserRewardDialog::class.java) }
        idleMainUntil { dialog()?.view != null }
        assertEquals(1, dialog()!!.requireArguments().getInt("extra_reward_level"))
    }

    /**
     * Depth-first search from v, v itself included, that returns the first AnimView it meets, or
     * null when v is null or holds none.
     */
    private fun animIn(v: View?): AnimView? =
        v as? AnimView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { animIn(g.getChildAt(it)) } }
}
