/*
 * Holds a team's game state and carries it across Android Parcels: sequence id, config, player
 * list, creator, invite code and its expiry, channel, room, game id, meta and mic seat.
 * writeToParcel writes the fields in declaration order, with the player list as a count followed
 * by each GamePlayerInfo. PlayerGameInfoCreator reads them back by position in that same order.
 * getPlayerChangedNotify repackages the sequence id, players and config into a
 * PlayerChangedNotify.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PlayerGameInfo(
    /**
     * 数据同步顺序
     */
    val seqId: Long,
    @SerializedName("gameConfigInfo")
    @Must
    val configInfo: GameConfigInfo,
    /**
     * 玩家列表
     */
    @SerializedName("gamePlayerInfoList")
    @Must
    val players: List<GamePlayerInfo>,
    /**
     * 创建者Uid
     */
    @SerializedName("teamCreatorId")
    val creatorUid: Long,
    /**
     * 邀请码
     */
    @SerializedName("teamCode")
    val teamCode: String,
    /**
     * 邀请码有效时间
     */
    @SerializedName("gameExpireTime")
    val codeExpireTime: Long,
    @SerializedName("channel")
    @Must
    val channel: String,
    @SerializedName("roomId")
    @Must
    val roomId: Long,
    /**
     * 本次队伍的游戏id
     */
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("gameMeta")
    val gameMeta: String,

    /**
     * 玩家所在麦位
     */
    @SerializedName("micSeat")
    val micSeat: Int = 0,
) : Parcelable {

    class PlayerGameInfoCreator : Parcelable.Creator<PlayerGameInfo> {
        override fun createFromParcel(parcel: Parcel): PlayerGameInfo {
            // Reads go by position. The config follows the sequence id here because writeToParcel
            // writes it right after seqId, so reordering either side shifts every later field.
            val seqId = parcel.readLong()
            val config = GameConfigInfo.CREATOR.createFromParcel(parcel)

            // Arguments are read in constructor order. The string reads assert non-null to match
            // writeToParcel, which writes the non-nullable String properties. micSeat is read last
            // because it is written last.
            return PlayerGameInfo(
                seqId, config, mutableListOf<GamePlayerInfo>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(GamePlayerInfo.CREATOR.createFromParcel(parcel))
                    }
                }, parcel.readLong(), parcel.readString()!!, parcel.readLong(), parcel.readString()!!,
                parcel.readLong(), parcel.readString()!!, parcel.readString()!!,parcel.readInt(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PlayerGameInfo>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(seqId)
        configInfo.writeToParcel(dest, flags)
        dest.writeInt(players.size)
        for (player in players) {
            player.writeToParcel(dest, flags)
        }
        dest.writeLong(creatorUid)
        dest.writeString(teamCode)
        dest.writeLong(codeExpireTime)
        dest.writeString(channel)
        dest.writeLong(roomId)
        dest.writeString(gameId)
        dest.writeString(gameMeta)
        dest.writeInt(micSeat)
    }

    fun getPlayerChangedNotify(): PlayerChangedNotify {

        // A seqId of zero or below is replaced by the current time in milliseconds, so 0 becomes
        // the wall-clock time while 42 stays 42, giving the notify a positive ordering value.
        val seqId = if (seqId <= 0) {
            System.currentTimeMillis()
        } else {
            seqId
        }
        return PlayerChangedNotify(seqId, players, configInfo)
    }

    companion object {

        @JvmField
        val CREATOR = PlayerGameInfoCreator()
    }
}
