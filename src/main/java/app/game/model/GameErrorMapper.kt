/*
 * Translates a generic ApiError from game requests into a feature-specific error type by comparing
 * its serverCode with ServerCode constants. In each mapper, a matched code yields a new error
 * object, and any other code returns the input error unchanged. Callers can therefore pass every
 * failure through a mapper without checking the code first. The conflict mapper also builds a
 * localized message from string resources.
 */
package app.game.model

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GamePlayConflictError
import com.lanlatix.weparty.module.game.data.RedPacketGrabComplete
import com.lanlatix.weparty.module.game.data.RedPacketGrabbedUnable
import com.lanlatix.weparty.module.game.data.RedPacketHasGrabbed
import com.lanlatix.weparty.module.game.data.RouletteBettingBeWeedOutError
import com.lanlatix.weparty.module.game.data.RouletteGameCloseError
import com.lanlatix.weparty.module.game.data.RouletteInValidRoomIdError
import com.lanlatix.weparty.module.game.data.RouletteNoInBettingTimeError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

object GameErrorMapper {

    /**
     * 映射游戏玩法冲突错误
     */
    fun mapGamePlayConflict(e: ApiError): ApiError {
        // The tip is the game_play_conflict_tip string formatted with the game_other_game string
        // as its argument, so the message names no specific game.
        return if (e.serverCode == ServerCode.GAME_PLAY_CONFLICT.code) {
            val conflictTip = ResourceHelper.getString(
                R.string.game_play_conflict_tip,
                ResourceHelper.getString(R.string.game_other_game)
            )
            GamePlayConflictError(conflictTip)
        } else e
    }

    /**
     * Maps red packet grab failures; CURRENCY_NOT_ENOUGH becomes the same wallet error type that
     * mapRouletteError returns for that code.
     */
    fun mapRedPacketError(e: ApiError): ApiError {
        return when (e.serverCode) {
            ServerCode.RED_PACKET_GRAB_COMPLETE.code -> {
                RedPacketGrabComplete()
            }
            ServerCode.RED_PACKET_HAS_GRABBED.code -> {
                RedPacketHasGrabbed()
            }
            ServerCode.CURRENCY_NOT_ENOUGH.code -> {
               CurrencyNotSufficientError()
            }
            ServerCode.RED_PACKET_GRAB_UNABLE.code -> {
                RedPacketGrabbedUnable()
            }
            else -> e
        }
    }

    fun mapRouletteError(e: ApiError): ApiError {
        return when (e.serverCode) {
            ServerCode.INVALID_ROOM_ID.code -> {
                RouletteInValidRoomIdError()
            }
            ServerCode.UN_CONFIG.code -> {
                RouletteGameCloseError()
            }
            ServerCode.NO_IN_BETTING_TIME.code -> {
                RouletteNoInBettingTimeError()
            }
            // This code is matched explicitly but returns the original error, giving the same
            // result as the else branch.
            ServerCode.GAME_PEOPLE_LIME.code -> {
                e
            }
            ServerCode.BETTING_IS_WEED_OUT.code -> {
                RouletteBettingBeWeedOutError()
            }
            ServerCode.CURRENCY_NOT_ENOUGH.code -> {
                CurrencyNotSufficientError()
            }
            else -> e
        }
    }
}
