/*
 * Exposes roulette server notifications as four LiveData streams, typed as winner results, bet
 * notifications, refund notifications and room-owner rebate notifications.
 */
package app.game.service

import androidx.lifecycle.LiveData
import app.game.model.RouletteBetNotify
import app.game.model.RouletteRefundNotify
import com.lanlatix.weparty.module.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify

interface RouletteService {

    fun getRouletteWinnerResult(): LiveData<RouletteWinnerResultNotify>

    fun getRouletteStatus(): LiveData<RouletteBetNotify>

    fun getRouletteBettingNotify(): LiveData<RouletteRefundNotify>

    fun getRouletteRebateNotify(): LiveData<RouletteRoomOwnerRebateNotify>
}
