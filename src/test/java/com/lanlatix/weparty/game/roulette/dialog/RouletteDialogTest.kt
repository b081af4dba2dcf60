/*
 * Opens a roulette round in room 7 with a 1000-coin bet and a limit of 5, with another account
 * already in it. It gives the signed-in user 5000 coins and shows the routed roulette dialog for
 * that room. After the dialog shows "Joined 1/1", the test taps the first bet button. It then
 * checks that the user joined after the other player and paid the bet.
 */
package com.lanlatix.weparty.game.roulette.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.roulette.datasource.local.RouletteLocalService
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GamesCalls
import stubs.server.LocalServer
import stubs.server.RouletteCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/** The room's roulette shows the round's players; a bet button joins the round and pays the bet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RouletteDialogTest {

    /**
     * Clears the open rounds so the next test's room 7 has no leftover bets.
     */
    @After
    fun tearDown() {
        GamesCalls.roulettes.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsThePlayers_betJoinsTheRound() {
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount()
        val round = RouletteCalls.open(roomId = 7L, betAmount = 1000, limitNum = 5)
        round.bets[other.uid] = 1000
        // Credits currency 0. The wait below reads it back as WalletModule's Coin balance.
        WalletCalls.credit(me.uid, 0, 5000)
        WalletModule.refreshWallet()
        // The wallet refresh is asynchronous, so this waits for 5000 before the dialog reads the
        // balance.
        idleMainUntil { WalletModule.getBalance(Currency.Coin) == 5000L }
        // Set before the dialog is shown, so the dialog finds the bet tip already marked as shown.
        RouletteLocalService.hasShownBetTip = true

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/game/roulette") as BaseDialogFragment
        // Must be the round's room id (7), or the dialog would load another room's round.
        dialog.arguments = Bundle().apply { putLong("extra_room_id", 7L) }
        dialog.show(activity.supportFragmentManager, "roulette")
        val joined = { dialog.view?.findViewById<TextView>(R.id.tv_joined_info)?.text?.toString() }
        idleMainUntil { joined() == "Joined 1/1" }

        val bet = dialog.requireView().findViewById<TextView>(R.id.btn_bet1)
        // The first bet button shows the round's betAmount of 1000.
        assertEquals("1000", bet.text.toString())
        bet.performClick()

        // Both the join and the charge arrive asynchronously, so the test waits for both: 5000 −
        // 1000 = 4000.
        idleMainUntil { round.bets.containsKey(me.uid) && WalletCalls.balanceOf(me.uid, 0) == 4000 }
        // Expects the keys in the order the bets came in: the pre-seeded player first, then the
        // user.
        assertEquals(listOf(other.uid, me.uid), round.bets.keys.toList())
        assertEquals(4000, WalletCalls.balanceOf(me.uid, 0))
    }
}
