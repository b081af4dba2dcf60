package app.game.service

import androidx.lifecycle.o00000O0_2
import app.game.model.RouletteBetNotify
import app.game.model.RouletteRefundNotify
import com.lanlatix.weparty.module.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify

interface RouletteService {

    fun getRouletteWinnerResult(): o00000O0_2<RouletteWinnerResultNotify>

    fun getRouletteStatus(): o00000O0_2<RouletteBetNotify>

    /**
     * This getter emits RouletteRefundNotify; the RouletteBetNotify type comes from
     * getRouletteStatus.
     */
    fun getRouletteBettingNotify(): o00000O0_2<RouletteRefundNotify>

    fun getRouletteRebateNotify(): o00000O0_2<RouletteRoomOwnerRebateNotify>
}
