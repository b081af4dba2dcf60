package com.lanlatix.weparty.ludo

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.Result2
import app.room.model.MicSeatInviteNotify
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.ludo.manager.getLudoManager
import com.lanlatix.weparty.ludo.viewmodel.LudoViewModel
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.sdk.controller.impl.joinLudoGameMatching
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import log.Logger
import resource.Resource

/**
 * The ludo game of the joined ludo room as the seat controller drives it: the game info its mic seats carry, and
 * joining the game's matching by going on a seat.
 */
object LudoGameManager {

    private const val TAG = "tag_ludo_game"

    fun setLudoGameInfo(info: LudoGameInfo?) = getLudoManager().setGameInfo(info)

    /** The ludo game's view model of the room screen (one per activity). */
    fun getLudoViewModel(activity: FragmentActivity): LudoViewModel? =
        ViewModelProvider(activity)[LudoViewModel::class.java]

    /** Whether ludo is open to this user: the ludo entrance of the user's region is on. */
    fun isLudoEnabled(): Boolean = getLudoManager().isLudoEntranceShown

    /** Whether the bet choice is hidden from the game's setup: no config or push carries that switch, so false. */
    fun isBetHidden(): Boolean = false

    /** The user level a paid game asks of who joins it: no config or push names one, so 0. */
    fun requiredLevel(): Int = 0

    /** Whether the user may join a paid game: the room's level gate (LevelChecker) lets them. */
    fun isLevelReached(): Boolean = !LevelChecker.isLevelRestricted()

    /** Goes on the given seat of the ludo room, which enters the game's matching. */
    suspend fun joinGame(micIndex: Int): Resource<Any> {
        val room = getRoomService()
        return when (val result = room.getSeatController().seatOperate(MicOperate.MIC_ON, MicIndex.fromIndex(micIndex), room.uid)) {
            is Result2.Success -> Resource.Success(Any())
            is Result2.Failure -> Resource.Failure(result.error)
        }
    }

    suspend fun joinMatching(micIndex: Int) = joinLudoGameMatching(micIndex)

    /**
     * A game invite of the ludo room: the invite dialog (its layout and the game dialog) is not in this build, so the
     * invite is logged and not taken up (no seat to join: null).
     */
    fun onGameInvite(notify: MicSeatInviteNotify, info: LudoGameInfo?): Int? {
        Logger.i(TAG, "onGameInvite, inviter:${notify.inviter}, micIndex:${notify.micIndex}, gameInfo:$info")
        return null
    }
}
