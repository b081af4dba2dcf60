/*
 * Holds one ludo game as parsed from JSON and passed between screens as a Parcelable. The defaults
 * fill any field missing from the JSON, so a game without a status reads as Matching and one
 * without a mode reads as CLASSIC. The members below derive answers from the stored codes.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.lanlatix.weparty.module.account.AccountModule
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The ludo game of a room's mic mode (RoomMicModeInfo.ludoGameInfo): its id, status (LudoGameStatus.status), mode
 * (LudoGameMode.mode), seats, entry fee in coins, creator and creation time.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class LudoGameInfo(
    @SerializedName("gameId") val gameId: String = "",
    @SerializedName("status") val status: Int = LudoGameStatus.Matching.status,
    @SerializedName("roomId") val roomId: Long = 0,
    @SerializedName("gameMode") val gameMode: Int = LudoGameMode.CLASSIC.mode,
    @SerializedName("maxPlayerCount") val maxPlayerCount: Int = 0,
    @SerializedName("gameFee") val gameFee: Int = 0,
    @SerializedName("gameCreator") val gameCreator: Long = 0,
    @SerializedName("createTime") val createTime: Long = 0
) : Parcelable {

    /**
     * This value is worked out again on every read by looking up the status code among the
     * LudoGameStatus entries. It is null for a code no entry carries, and it stays out of the
     * parcel because it is derived.
     */
    @IgnoredOnParcel
    val gameStatus: LudoGameStatus?
        get() = LudoGameStatus.entries.find { it.status == status }

    /**
     * True only when gameCreator equals the uid that AccountModule returns at the moment of the
     * call.
     */
    fun amIGameCreator(): Boolean = gameCreator == AccountModule.getUid()
}
