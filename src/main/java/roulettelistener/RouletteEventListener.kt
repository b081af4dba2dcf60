/*
 * A callback interface for a room's roulette pushes. It has one method per push kind, each taking
 * that push's notify object: bets, cancels and refunds, the round start, a round's weed-out
 * result, the owner's rebate and the winner result.
 */
package roulettelistener

import app.game.model.RouletteBetNotify
import app.game.model.RouletteRefundNotify
import app.game.model.RouletteWeedOutResultNotify
import com.lanlatix.weparty.module.game.data.RouletteCancelNotify
import com.lanlatix.weparty.module.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.module.game.data.RouletteRoundStartNotify
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify

/** Hears the roulette pushes of the joined room (RouletteManager calls it on the main thread). */
interface RouletteEventListener {
    fun onBet(notify: RouletteBetNotify)

    fun onCancel(notify: RouletteCancelNotify)

    fun onRefund(notify: RouletteRefundNotify)

    fun onRoundResult(notify: RouletteWeedOutResultNotify)

    fun onRoomOwnerRebate(notify: RouletteRoomOwnerRebateNotify)

    fun onWinnerResult(notify: RouletteWinnerResultNotify)

    fun onRoundStart(notify: RouletteRoundStartNotify)
}
