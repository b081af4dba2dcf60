/*
 * Holds one ranked red packet reward entry: user id, avatar, name, coins, package id, rank and an
 * optional list of reward details. Gson reads it from JSON under the listed keys, and it is copied
 * across components as a Parcelable. writeToParcel and the creator share a fixed field order. The
 * rewards list is encoded as a presence flag, then a count, then each RewardDetailData written by
 * its own writeToParcel and read back through RewardDetailData.CREATOR.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RedPacketRankRewardInfo(
    @SerializedName("uid") val uid: Long,
    @SerializedName("avatar") @GsonNullable val avatar: String?,
    @SerializedName("name") @GsonNullable val name: String?,
    @SerializedName("coins") val coins: Long,
    @SerializedName("packageId") val packageId: Long,
    @SerializedName("rank") val rank: Int,
    @SerializedName("rewards") val rewards: List<RewardDetailData>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(avatar)
        parcel.writeString(name)
        parcel.writeLong(coins)
        parcel.writeLong(packageId)
        parcel.writeInt(rank)
        // A null list writes only the flag 0, while an empty list writes 1 then a count of 0, so
        // the reader restores null and empty as different values.
        if (rewards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rewards.size)
            rewards.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class RedPacketRankRewardInfoCreator : Parcelable.Creator<RedPacketRankRewardInfo> {
        override fun createFromParcel(parcel: Parcel): RedPacketRankRewardInfo {
            val uid = parcel.readLong()
            val avatar = parcel.readString()
            val name = parcel.readString()
            val coins = parcel.readLong()
            val packageId = parcel.readLong()
            val rank = parcel.readInt()
            val hasRewardsList = parcel.readInt()
            val rewards = if (hasRewardsList == 0) {
                null
            } else {
                // The count drives the loop. For example, flag 1 and count 2 read two
                // RewardDetailData records in a row, each of which must consume exactly what its
                // own writer produced.
                val size = parcel.readInt()
                val list = ArrayList<RewardDetailData>(size)
                for (i in 0 until size) {
                    list.add(i, RewardDetailData.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return RedPacketRankRewardInfo(uid, avatar, name, coins, packageId, rank,
                rewards
            )
        }

        override fun newArray(size: Int): Array<RedPacketRankRewardInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedPacketRankRewardInfo> = RedPacketRankRewardInfoCreator()
    }
}
