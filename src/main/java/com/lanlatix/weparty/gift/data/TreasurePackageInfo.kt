/*
 * Holds one treasure package record, read from JSON through the serialized names and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order and with the same types. Adding a field means adding it at
 * the same position in both.
 */
package com.lanlatix.weparty.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson builds the adapter for this class from the named factory instead of its default reflective
 * one.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class TreasurePackageInfo(
    @SerializedName("redPacketId") val packetId: String, // 礼包ID
    @SerializedName("sender") val sender: Long, // 发包人Uid
    @SerializedName("senderNick") val senderNick: String, // 发包人昵称
    @SerializedName("senderUrlImg") val senderAvatar: String, // 发包人头像
    @SerializedName("maxGrabNum") val maxGrabNum: Int, // 领取总人数
    @SerializedName("grabedNum") val grabbedNum: Int, // 已领取人数
    @SerializedName("coinGrabedValue") val grabbedValue: Int, // 已领取价值
    @SerializedName("coinValue") val value: Int, // 金币价值
    @SerializedName("redPacketTime") val packetTime: Long, // 发包时间
    @SerializedName("rewardLevel") val rewardLevel: Int, // 等级
    @SerializedName("rewardType") val rewardType: Int, // 奖励类型
    @SerializedName("rewardImg") val rewardImageUrl: String, // 奖励图片
    @SerializedName("rewardDynamicUrl") val rewardDynamicUrl: String // 动效地址
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the read order in createFromParcel. Moving or changing one call
     * shifts every later read, so it returns the wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packetId)
        out.writeLong(sender)
        out.writeString(senderNick)
        out.writeString(senderAvatar)
        out.writeInt(maxGrabNum)
        out.writeInt(grabbedNum)
        out.writeInt(grabbedValue)
        out.writeInt(value)
        out.writeLong(packetTime)
        out.writeInt(rewardLevel)
        out.writeInt(rewardType)
        out.writeString(rewardImageUrl)
        out.writeString(rewardDynamicUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TreasurePackageInfo> {
            override fun createFromParcel(parcel: Parcel): TreasurePackageInfo {
                // Each readString()!! throws if the parcel holds a null string. Parcels written by
                // writeToParcel only ever hold the non-null strings from the constructor.
                return TreasurePackageInfo(
                    packetId = parcel.readString()!!,
                    sender = parcel.readLong(),
                    senderNick = parcel.readString()!!,
                    senderAvatar = parcel.readString()!!,
                    maxGrabNum = parcel.readInt(),
                    grabbedNum = parcel.readInt(),
                    grabbedValue = parcel.readInt(),
                    value = parcel.readInt(),
                    packetTime = parcel.readLong(),
                    rewardLevel = parcel.readInt(),
                    rewardType = parcel.readInt(),
                    rewardImageUrl = parcel.readString()!!,
                    rewardDynamicUrl = parcel.readString()!!
                )
            }

            // The array starts filled with nulls, which is why its element type is nullable.
            override fun newArray(size: Int): Array<TreasurePackageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
