/*
 * Holds one guard box for a room as Gson reads it from JSON: its level, raw status, reward list,
 * snatch count, three user ids and three timestamps. The class also implements Parcelable. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them. Rewards go
 * into the parcel as a count followed by each reward's own entries. guardStatus turns the raw
 * status into a BrileLioStatus.
 */
package com.lanlatix.weparty.brilelio.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 守护宝箱相关的数据结构
 * */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioData(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("status")
    val status: Int, //宝箱状态，见 BrileLioStatus
    @SerializedName("rewards")
    val rewards: MutableList<BrileLioRewardData>,
    @SerializedName("snatch")
    val snatch: Int,
    @SerializedName("otherUid")
    val otherUid: Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("partnerUid")
    val partnerUid: Long,
    @SerializedName("refreshTime")
    val refreshTime: Long,
    @SerializedName("guardTime")
    var guardTime: Long,
    @SerializedName("roomCloseTime")
    var roomCloseTime: Long,
) : Parcelable {

    /**
     * Declared outside the constructor and never written to the parcel, so a copy rebuilt through
     * CREATOR has it null again.
     */
    var ownerUserInfo: UserInfo? = null

    /**
     * Also left out of the parcel, so a parceled copy comes back with 0.
     */
    var receiveTime: Long = 0L

    /**
     * Any status value not in BrileLioStatus, such as 7, is treated as UN_START rather than
     * failing.
     */
    val guardStatus: BrileLioStatus
        get() = BrileLioStatus.fromValue(status) ?: BrileLioStatus.UN_START

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        mutableListOf<BrileLioRewardData>().apply {
            // Reads the count that writeToParcel stored before the rewards, then rebuilds that
            // many rewards; a count of 0 gives an empty list.
            repeat(parcel.readInt()) {
                add(BrileLioRewardData.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    /**
     * The write order is roomId, id, level, status, reward count, the rewards, snatch, then the
     * six Long fields. The parcel constructor reads in this same order, so a change in one must be
     * made in the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(roomId)
            writeLong(id)
            writeInt(level)
            writeInt(status)
            writeInt(rewards.size)
            for (i in rewards) {
                // Each reward writes only its id and status, so its other fields are not carried
                // across.
                i.writeToParcel(this, flags)
            }
            writeInt(snatch)
            writeLong(otherUid)
            writeLong(uid)
            writeLong(partnerUid)
            writeLong(refreshTime)
            writeLong(guardTime)
            writeLong(roomCloseTime)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrileLioData> {
        override fun createFromParcel(parcel: Parcel): BrileLioData {
            return BrileLioData(parcel)
        }

        override fun newArray(size: Int): Array<BrileLioData?> {
            return arrayOfNulls(size)
        }
    }
}
