/*
 * Holds one player's row in a game result (rank, identity, avatar, state and counters), built from
 * JSON by the listed field names through the Gson adapter factory and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel depend on the same field
 * order and types, so the two must change together. areContentsTheSame gives a null-tolerant value
 * comparison of every field.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaResultData(
    /** 排名 */
    @SerializedName("rank")
    val rank: Int,
    /** 玩家UID */
    @SerializedName("playerId")
    val playerId: Long,
    /** 玩家名字 */
    @SerializedName("playerName")
    val playerName: String,
    /** 玩家头像 */
    @SerializedName("playerUrl")
    val playerUrl: String,
    /** 玩家状态 */
    @SerializedName("playerState")
    val playerState: Int,
    /** 血包数量 */
    @SerializedName("health")
    val health: Int,
    /** 抢麦成功次数 */
    @SerializedName("grabSuccessNum")
    val grabSuccessNum: Int,
    /** 唱歌成功次数 */
    @SerializedName("singSuccessNum")
    val singSuccessNum: Int,
    /** 唱歌成功率 */
    @SerializedName("singSuccessRatio")
    val singSuccessRatio: Int,
    /** 等级 */
    @SerializedName("level")
    val level: Int,
) : Parcelable {

    /**
     * Writes all ten fields in constructor order with no tags; CREATOR reads them back by position
     * only, so adding or reordering a field here without the same change below silently shifts
     * every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.rank)
        dest.writeLong(this.playerId)
        dest.writeString(this.playerName)
        dest.writeString(this.playerUrl)
        dest.writeInt(this.playerState)
        dest.writeInt(this.health)
        dest.writeInt(this.grabSuccessNum)
        dest.writeInt(this.singSuccessNum)
        dest.writeInt(this.singSuccessRatio)
        dest.writeInt(this.level)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EldeViaResultData> {
            // Reads in exactly the order writeToParcel wrote; each string slot is wrapped in
            // checkNotNull, so a null read back throws IllegalStateException instead of building
            // an object with a null non-null field.
            override fun createFromParcel(source: Parcel) = EldeViaResultData(
                source.readInt(),
                source.readLong(),
                checkNotNull(source.readString()),
                checkNotNull(source.readString()),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
            )

            override fun newArray(size: Int): Array<EldeViaResultData?> = arrayOfNulls(size)
        }
    }

    /**
     * Compares the same ten fields that data-class equals covers, but takes a nullable argument
     * and returns false for null rather than requiring a non-null instance.
     */
    fun areContentsTheSame(data: EldeViaResultData?): Boolean {
        if (data == null) return false
        return rank == data.rank && playerId == data.playerId && playerName == data.playerName && playerUrl == data.playerUrl && playerState == data.playerState && health == data.health && grabSuccessNum == data.grabSuccessNum && singSuccessNum == data.singSuccessNum && singSuccessRatio == data.singSuccessRatio && level == data.level
    }

}
