/*
 * Carries one guard record, parsed by Gson through the annotated field names and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must stay in lockstep,
 * because Parcel reads are positional. The rewards list is stored as a count followed by each
 * RewardDetailData written by its own parceling code. Only constructor properties are parceled;
 * the two body properties are local extras.
 */
package com.lanlatix.weparty.module.brilelio.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioData(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("rewards")
    val rewards: MutableList<RewardDetailData>,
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
    var roomCloseTime: Long
) : Parcelable {

    /**
     * ownerUserInfo and receiveTime sit outside the constructor, so they are excluded from equals,
     * hashCode, copy and the parcel. After unparceling they read as null and 0.
     */
    var ownerUserInfo: UserInfo? = null

    var receiveTime: Long = 0

    // Unknown status codes fall back to UN_START
    val guardStatus: BrileLioStatus
        get() = BrileLioStatus.getStatusBy(status) ?: BrileLioStatus.UN_START

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(roomId)
            writeLong(id)
            writeInt(level)
            writeInt(status)
            // The size prefix tells createFromParcel how many RewardDetailData entries to read
            // back. A count of 0 writes nothing after it.
            writeInt(rewards.size)
            rewards.forEach {
                it.writeToParcel(out, flags)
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<BrileLioData> {
        override fun createFromParcel(parcel: Parcel): BrileLioData {
            val roomId = parcel.readLong()
            val id = parcel.readLong()
            val level = parcel.readInt()
            val status = parcel.readInt()
            val rewardsSize = parcel.readInt()
            // The capacity comes from the stored count. A count of 0 skips the loop and yields an
            // empty mutable list.
            val rewards = ArrayList<RewardDetailData>(rewardsSize)
            for (i in 0 until rewardsSize) {
                // This read consumes exactly what RewardDetailData.writeToParcel wrote, so the
                // fields that follow line up.
                RewardDetailData.CREATOR.createFromParcel(parcel).also {
                    rewards.add(it)
                }
            }
            val snatch = parcel.readInt()
            val otherUid = parcel.readLong()
            val uid = parcel.readLong()
            val partnerUid = parcel.readLong()
            val refreshTime = parcel.readLong()
            val guardTime = parcel.readLong()
            val roomCloseTime = parcel.readLong()
            return BrileLioData(
                roomId, id, level, status, rewards, snatch,
                otherUid, uid, partnerUid, refreshTime, guardTime, roomCloseTime
            )
        }

        override fun newArray(size: Int): Array<BrileLioData?> = arrayOfNulls(size)
    }
}
