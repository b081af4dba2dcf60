/*
 * Shows the ludo result dialog twice for the same two-player result. The first time no game info
 * names the signed-in user as creator, so restart is disabled and end closes the dialog. The
 * second time the ludo manager's game info has been set with that user as creator before the show,
 * and restart is enabled. Teardown sets the game info back to null so the creator does not carry
 * over to other tests.
 */
package com.lanlatix.weparty.ludo.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.gamehub.ludo.data.GamePlayerResult
import com.lanlatix.weparty.module.gamehub.ludo.data.GameResultDialogData
import com.lanlatix.weparty.ludo.manager.getLudoManager
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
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
import testsupport.idleMainUntil

/**
 * The ludo result of a finished game lists its players; a player who did not create the game cannot restart it and
 * leaves with end; its creator can restart it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameResultDialogTest {

    @After
    fun tearDown() {
        // Without this reset, the creator set below would stay in the manager for later tests.
        getLudoManager().setGameInfo(null)
        StandInSignIn.stop()
    }

    @Test
    fun aPlayerSeesThePlayersAndLeaves_andTheCreatorCanRestart() {
        val me = StandInSignIn.start()
        // One player is another uid and one is the signed-in user, so the list should show two
        // rows.
        val result = GameResultDialogData(1, listOf(
            GamePlayerResult(me.uid + 1, 200, 1, 3, 2, emptyList()),
            GamePlayerResult(me.uid, 0, 0, 0, 1, emptyList())
        ))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = GameResultDialog().apply { arguments = Bundle().apply { putParcelable("extra_result_data", result) } }
        dialog.show(activity.supportFragmentManager)
        idleMainUntil { dialog.view?.findViewById<RecyclerView>(R.id.player_list)?.adapter?.itemCount == 2 }
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.player_list).adapter?.itemCount)
        // Restart is checked before any game info exists in this test.
        assertFalse(dialog.requireView().findViewById<View>(R.id.restart_button).isEnabled)

        dialog.requireView().findViewById<View>(R.id.end_button).performClick()
        // End removes the dialog, but only after the click has been handled, hence the wait.
        idleMainUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)

        // the game's creator gets the restart
        getLudoManager().setGameInfo(LudoGameInfo(gameId = "g1", gameCreator = me.uid))
        // A new dialog with the same result, so only the game info differs between the two cases.
        val creatorDialog = GameResultDialog().apply { arguments = Bundle().apply { putParcelable("extra_result_data", result) } }
        creatorDialog.show(activity.supportFragmentManager)
        idleMainUntil { creatorDialog.view != null }
        assertTrue(creatorDialog.requireView().findViewById<View>(R.id.restart_button).isEnabled)
    }
}
