/*
 * Carries an invite for a user and a room, with a list of reward details and an isInvitee flag,
 * read from JSON through Gson and passed between Android components as a Parcelable. The parcel
 * layout is uid, roomId, reward count, each reward, then the flag, and createFromParcel reads in
 * exactly that order.
 */
package com.lanlatix.weparty.module.operation.invite.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BigSupportInviteData(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("rewards")
    val rewards: List<RewardDetailData>,
    @SerializedName("isInvitee")
    val isInvitee: Boolean,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeLong(roomId)
        // The count comes before the rewards so the reader knows how many RewardDetailData records
        // follow; an empty list writes just 0.
        out.writeInt(rewards.size)
        rewards.forEach { it.writeToParcel(out, flags) }
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        out.writeInt(if (isInvitee) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BigSupportInviteData> {
        override fun createFromParcel(parcel: Parcel): BigSupportInviteData {
            val uid = parcel.readLong()
            val roomId = parcel.readLong()
            val rewardsSize = parcel.readInt()
            val rewards = mutableListOf<RewardDetailData>()
            repeat(rewardsSize) {
                // Each reward reads its fields from the shared parcel position, so it must consume
                // exactly what its writeToParcel wrote, or the invitee flag that follows is read
                // from the wrong place.
                rewards.add(RewardDetailData.CREATOR.createFromParcel(parcel))
            }
            val isInvitee = parcel.readInt() != 0
            return BigSupportInviteData(uid, roomId, rewards, isInvitee)
        }

        override fun newArray(size: Int): Array<BigSupportInviteData?> {
            return arrayOfNulls(size)
        }
    }
}
