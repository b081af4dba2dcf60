/*
 * Models a wedding red packet reward notice for a room: room id, level and an optional ranked list
 * of RedPacketRankRewardInfo, mapped from the JSON keys roomid, level and rankInfo and passed
 * around as a Parcelable. Its parcel layout nests each entry's own layout after a presence flag
 * and count. Reading back therefore depends on RedPacketRankRewardInfo.CREATOR consuming exactly
 * the bytes its writeToParcel emitted.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WeddingRedPacketRewardNotify(
    @SerializedName("roomid") val roomId: Long,
    @SerializedName("level") val level: Int,
    @SerializedName("rankInfo") @GsonNullable val rankInfo: List<RedPacketRankRewardInfo>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeInt(level)
        // The safe call folds a null list into a null size, so only a null list writes flag 0; an
        // empty list still writes flag 1 and count 0.
        val listSize = rankInfo?.size
        if (listSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(listSize)
            rankInfo?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class WeddingRedPacketRewardNotifyCreator : Parcelable.Creator<WeddingRedPacketRewardNotify> {
        override fun createFromParcel(parcel: Parcel): WeddingRedPacketRewardNotify {
            val roomId = parcel.readLong()
            val level = parcel.readInt()
            val hasRankInfoList = parcel.readInt()
            val rankInfo = if (hasRankInfoList == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<RedPacketRankRewardInfo>(size)
                // add(i, ...) appends here, because i always equals the list's current size.
                for (i in 0 until size) {
                    list.add(i, RedPacketRankRewardInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return WeddingRedPacketRewardNotify(roomId, level, rankInfo)
        }

        override fun newArray(size: Int): Array<WeddingRedPacketRewardNotify?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeddingRedPacketRewardNotify> = WeddingRedPacketRewardNotifyCreator()
    }
}
