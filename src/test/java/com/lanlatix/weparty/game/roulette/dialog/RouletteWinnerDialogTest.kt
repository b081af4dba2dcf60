/*
 * Plays out room 8's round with two 1000-coin bets and checks the winner dialog. The test waits
 * for the roulette dialog to count both players, then starts the round through RouletteCalls,
 * which returns the winner's uid. It steps the main looper clock until a RouletteWinnerDialog
 * child fragment has a view, then checks the shown name, the pool, and the winner's balance.
 */
package com.lanlatix.weparty.game.roulette.dialog

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.GamesCalls
import stubs.server.LocalServer
import stubs.server.RouletteCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** When the round is played out, the roulette spins the loser out and then shows the winner with the pool won. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RouletteWinnerDialogTest {

    /**
     * Clears the rounds so room 8 starts empty in the next test.
     */
    @After
    fun tearDown() {
        GamesCalls.roulettes.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheWinnerAndThePool() {
        val me = StandInSignIn.start()
        // Either account can win, so the name is read back from the winner's account, not
        // hard-coded.
        val other = LocalServer.state.newAccount().apply { name = "Mira" }
        val round = RouletteCalls.open(roomId = 8L, betAmount = 1000, limitNum = 5)
        round.bets[other.uid] = 1000
        // Bets go straight into the round without paying from either wallet.
        round.bets[me.uid] = 1000

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/game/roulette") as BaseDialogFragment
        dialog.arguments = Bundle().apply { putLong("extra_room_id", 8L) }
        dialog.show(activity.supportFragmentManager, "roulette")
        idleMainUntil { dialog.view?.findViewById<TextView>(R.id.tv_joined_info)?.text?.toString() == "Joined 2/2" }

        // Returns the winning uid; the !! fails the test if the round could not start.
        val winner = RouletteCalls.start(8L)!!
        val winnerDialog = { dialog.childFragmentManager.fragments.filterIsInstance<RouletteWinnerDialog>().firstOrNull() }
        // The bound is wall time, since idleFor moves only the looper's clock. Thirty seconds
        // stops the loop if the dialog never comes.
        val deadline = System.currentTimeMillis() + 30_000
        while (winnerDialog()?.view == null && System.currentTimeMillis() < deadline) {
            // Each 200 ms step lets timed spin steps fire. The short sleep gives other threads a
            // moment to deliver results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
        val shown = winnerDialog()!!.requireView()
        val name = LocalServer.state.accounts[winner]!!.name
        assertEquals(name, shown.findViewById<TextView>(R.id.winner_name).text.toString())
        // Pool = 2 bets × 1000 = 2000.
        assertEquals("2000", shown.findViewById<TextView>(R.id.coins).text.toString())
        // Neither wallet was credited before, so the winner's balance is the pool alone.
        assertEquals(2000, WalletCalls.balanceOf(winner, 0))
    }
}
