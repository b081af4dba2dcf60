/*
 * Joins a room the user owns and registers a ludo game for it in two places: LudoCalls.games and
 * LudoGameManager.setLudoGameInfo. It then adds LudoMatchingFragment with commitNow. The page is
 * checked for the title Classic 4P (game mode 0, 4 players), the fee 100 and a visible start
 * button. Clicking exit must remove the room's game from LudoCalls.games.
 */
package com.lanlatix.weparty.room.ludo.match

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The ludo matching page of the game's creator: title from the game's mode and players, fee; exit closes the game on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LudoMatchingFragmentTest {

    @After
    fun tearDown() {
        // Clears the game info held by LudoGameManager as well as the games in LudoCalls, so a
        // later test sees neither copy of this room's game.
        LudoGameManager.setLudoGameInfo(null)
        LudoCalls.games.clear()
        StandInSignIn.stop()
    }

    @Test
    fun theCreatorSeesTheGameAndExitClosesIt() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // The game in LudoCalls and the client's LudoGameInfo carry the same creator, mode, player
        // count and fee. The creator is the signed-in user, and the start button is expected to be
        // visible for that user.
        LudoCalls.games[room.roomId] = LudoCalls.Game(me.uid, 0, 4, 100)
        LudoGameManager.setLudoGameInfo(
            LudoGameInfo(roomId = room.roomId, gameMode = 0, maxPlayerCount = 4, gameFee = 100, gameCreator = me.uid, createTime = 1L)
        )

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LudoMatchingFragment()
        // commitNow creates the view before it returns, so the texts are read without waiting.
        // Only the exit result needs a wait, because it is checked in LudoCalls.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val root = page.requireView()
        assertEquals("Classic 4P", root.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("100", root.findViewById<TextView>(R.id.game_fee_tv).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.start_btn).visibility)

        root.findViewById<View>(R.id.exit_iv).performClick()
        idleMainUntil { !LudoCalls.games.containsKey(room.roomId) }
        assertFalse(LudoCalls.games.containsKey(room.roomId))
    }
}
