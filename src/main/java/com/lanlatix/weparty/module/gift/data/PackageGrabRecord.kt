/*
 * Holds one grab of a red packet. Gson fills it from JSON using the annotated keys, such as
 * grabNick for grabName and grabCoin for grabbedValue. Android components pass it to each other as
 * a Parcelable. The Parcel constructor and writeToParcel are a pair: they handle the ten fields in
 * one fixed order. Adding, removing or reordering a property means changing both together, or
 * reads will land in the wrong fields.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 红包抢红包人的记录
 *
 * @param packetId 红包的id
 * @param grabId 抢红包的id
 * @param grabUid 领取人Uid
 * @param grabName 领取人的名字
 * @param grabAvatar 领取人的头像
 * @param grabbedValue 抢红包获得的金币数
 * @param grabTime 抢红包时间
 * @param rewardType 奖励类型
 * @param rewardImageUrl 奖励的图片链接
 * @param packetTime 红包的发红包时间
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PackageGrabRecord(
    @SerializedName("packetId")
    val packetId: String,
    @SerializedName("grabId")
    val grabId: String,
    @SerializedName("grabUid")
    val grabUid: Long,
    @SerializedName("grabNick")
    var grabName: String = "",
    @SerializedName("grabUrlImg")
    var grabAvatar: String = "",
    @SerializedName("grabCoin")
    val grabbedValue: Int,
    @SerializedName("grabTime")
    val grabTime: Long,
    @SerializedName("rewardType")
    val rewardType: String,
    @SerializedName("rewardImg")
    var rewardImageUrl: String,
    @SerializedName("redPacketTime")
    val packetTime: Long
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each !! throws if a null
     * string was stored at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packetId)
        parcel.writeString(grabId)
        parcel.writeLong(grabUid)
        parcel.writeString(grabName)
        parcel.writeString(grabAvatar)
        parcel.writeInt(grabbedValue)
        parcel.writeLong(grabTime)
        parcel.writeString(rewardType)
        parcel.writeString(rewardImageUrl)
        parcel.writeLong(packetTime)
    }

    /**
     * Zero means the flattened data carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds the creator it needs to rebuild records from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PackageGrabRecord> {
        override fun createFromParcel(parcel: Parcel): PackageGrabRecord {
            return PackageGrabRecord(parcel)
        }

        /**
         * Returns an all-null array of the requested size, which Android then fills.
         */
        override fun newArray(size: Int): Array<PackageGrabRecord?> {
            return arrayOfNulls(size)
        }
    }
}
