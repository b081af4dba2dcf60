package com.lanlatix.weparty.ludo.mode

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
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
import stubs.server.LocalServer
import stubs.server.LudoCalls
import testsupport.idleMainUntil

/** The ludo setup of a joined room: choosing four players and playing sets up the room's game in the chosen mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LudoGamePlayerNumSelectFragmentTest {

    @After
    fun tearDown() {
        // Games are keyed by room id in a shared table; clearing it keeps one test's game from
        // satisfying another test's wait.
        LudoCalls.games.clear()
        StandInSignIn.stop()
    }

    @Test
    fun playSetsUpTheRoomsGame() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // The room is joined before the fragment is shown, so the room service already has a
        // joined room when play is pressed; runBlocking waits for the join reply.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LudoGamePlayerNumSelectFragment()
        // The mode is set before the fragment is added; the game checked at the end must carry
        // this same mode.
        fragment.mode = LudoGameMode.QUICK
        // commitNow attaches the fragment synchronously, but its view may still need the main
        // looper, hence the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleMainUntil { fragment.view != null }
        // betting is on (the bet is not hidden), so the bet choice shows
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.bet_cl).visibility)
        fragment.requireView().findViewById<View>(R.id.four_players_check).performClick()
        fragment.requireView().findViewById<View>(R.id.play_button).performClick()

        // The game is created asynchronously, so the main looper runs until an entry for this room
        // appears.
        idleMainUntil { LudoCalls.games[room.roomId] != null }
        val game = LudoCalls.games[room.roomId]!!
        assertEquals(me.uid, game.creator)
        assertEquals(LudoGameMode.QUICK.mode, game.mode)
        // The four-player choice clicked above becomes the game's player limit.
        assertEquals(4, game.maxPlayerCnt)
    }
}
