/*
 * Describes one treasure gift red packet: its sender, how many can grab it, how much has been
 * taken, its total value and its reward display data. Gson reads it from JSON through the
 * annotated keys, which differ from the property names in places, such as grabedNum and coinValue.
 * rewardType uses the integer codes of TreasureGiftRewardType, so findByType turns it into a
 * constant, or null for an unknown code. Parceling keeps one fixed field order that both reading
 * and writing must share.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 珍稀礼物的信息
 *
 * @param packetId 红包的id
 * @param sender 红包的发送uid
 * @param senderNick 发送人的名字
 * @param senderAvatar 发送人的头像链接
 * @param maxGrabNum 最多能抢的人数
 * @param grabbedNum 已经被抢的人数
 * @param grabbedValue 已经抢走的值
 * @param value 总值
 * @param packetTime 红包的生成时间
 * @param rewardLevel 奖励等级
 * @param rewardType 对应的是: 0 金币, 5是经验
 * @param rewardImageUrl 展示的图片链接
 * @param rewardDynamicUrl 动态的图片链接
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class TreasurePackageInfo(
    @SerializedName("redPacketId")
    val packetId: String,
    @SerializedName("sender")
    val sender: Long,
    @SerializedName("senderNick")
    val senderNick: String,
    @SerializedName("senderUrlImg")
    val senderAvatar: String,
    @SerializedName("maxGrabNum")
    val maxGrabNum: Int,
    @SerializedName("grabedNum")
    val grabbedNum: Int,
    @SerializedName("coinGrabedValue")
    val grabbedValue: Int,
    @SerializedName("coinValue")
    val value: Int,
    @SerializedName("redPacketTime")
    val packetTime: Long,
    @SerializedName("rewardLevel")
    val rewardLevel: Int,
    @SerializedName("rewardType")
    val rewardType: Int,
    @SerializedName("rewardImg")
    val rewardImageUrl: String,
    @SerializedName("rewardDynamicUrl")
    val rewardDynamicUrl: String,
) : Parcelable {

    /**
     * Reads thirteen values in the order writeToParcel writes them. Four Int reads run back to
     * back, so swapping counts and values would go unnoticed; keep the order exact. Each !! throws
     * if a null string was stored at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packetId)
        parcel.writeLong(sender)
        parcel.writeString(senderNick)
        parcel.writeString(senderAvatar)
        parcel.writeInt(maxGrabNum)
        parcel.writeInt(grabbedNum)
        parcel.writeInt(grabbedValue)
        parcel.writeInt(value)
        parcel.writeLong(packetTime)
        parcel.writeInt(rewardLevel)
        parcel.writeInt(rewardType)
        parcel.writeString(rewardImageUrl)
        parcel.writeString(rewardDynamicUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find the creator, which rebuilds instances
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TreasurePackageInfo> {
        override fun createFromParcel(parcel: Parcel): TreasurePackageInfo {
            return TreasurePackageInfo(parcel)
        }

        /**
         * Gives an all-null array of the requested length.
         */
        override fun newArray(size: Int): Array<TreasurePackageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
