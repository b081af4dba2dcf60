/*
 * Describes a room's game session, filled from JSON by Gson and passed between components as a
 * Parcelable. Several JSON keys map to differently named properties, so gameType in JSON lands in
 * game and gameRoomType lands in gameType. The parcel holds the plain fields, then the reward list
 * as a count followed by each entry, then the remaining fields, and the nested creator must read
 * them in that same order.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.zalvovo.data.GameRewardData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.parcelableCreator

/**
 * Gson uses the named factory to build this class's adapter instead of its default choice.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomGameInfo(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("gameType")
    val game: Int,
    @SerializedName("gameRoomType")
    val gameType: Int,
    @SerializedName("gameMode")
    val gameMode: Int,
    @SerializedName("magicMode")
    val gameMagicMode: Int,
    @SerializedName("gameState")
    val gameState: Int,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("gameFee")
    val gameFee: Int,
    @SerializedName("gameRewardInfoList")
    val gameRewardInfoList: List<GameRewardData>,  // 奖励信息列表
    @SerializedName("maxPlayerCount")
    val maxPlayerCount: Int,  // 最大参与游戏人数
    @SerializedName("gameMeta")
    val gameMeta: String,
    @SerializedName("channel")
    val channel: Long   //  频道
) : Parcelable {

    // 当前是否正在游戏
    fun isGaming(): Boolean {
        // Only a state of 1, the GAMING value, counts as playing, so 0 or any unknown value gives
        // false.
        return gameState == RoomGameState.GAMING.state
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameId)
        out.writeInt(game)
        out.writeInt(gameType)
        out.writeInt(gameMode)
        out.writeInt(gameMagicMode)
        out.writeInt(gameState)
        out.writeLong(startTime)
        out.writeLong(roomId)
        out.writeInt(gameFee)
        // The size prefix tells the reader how many GameRewardData entries follow before
        // maxPlayerCount.
        out.writeInt(gameRewardInfoList.size)
        for (gameRewardInfoData in gameRewardInfoList) {
            gameRewardInfoData.writeToParcel(out, flags)
        }
        out.writeInt(maxPlayerCount)
        out.writeString(gameMeta)
        out.writeLong(channel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomGameInfo> = RoomGameInfoCreator()
    }

    class RoomGameInfoCreator : Parcelable.Creator<RoomGameInfo> {

        override fun createFromParcel(parcel: Parcel): RoomGameInfo {
            // The !! throws if the parcel holds null here.
            val gameId = parcel.readString()!!
            val game = parcel.readInt()
            val gameType = parcel.readInt()
            val gameMode = parcel.readInt()
            val gameMagicMode = parcel.readInt()
            val gameState = parcel.readInt()
            val startTime = parcel.readLong()
            val roomId = parcel.readLong()
            val gameFee = parcel.readInt()
            val gameRewardTypeListSize = parcel.readInt()
            val gameRewardTypeList = mutableListOf<GameRewardData>()
            for(i in 0 until gameRewardTypeListSize) {
                // parcelableCreator returns the Parcelize CREATOR of GameRewardData, which
                // consumes one entry on each pass of the loop.
                gameRewardTypeList.add(parcelableCreator<GameRewardData>().createFromParcel(parcel))
            }
            val maxPlayerCount = parcel.readInt()
            // This string is the gameMeta value, read back from its written position between
            // maxPlayerCount and channel.
            val tip = parcel.readString()!!
            val channel = parcel.readLong()
            return RoomGameInfo(gameId, game, gameType, gameMode, gameMagicMode, gameState, startTime, roomId, gameFee, gameRewardTypeList, maxPlayerCount, tip, channel)
        }

        override fun newArray(size: Int): Array<RoomGameInfo?> {
            return arrayOfNulls(size)
        }
    }
}
