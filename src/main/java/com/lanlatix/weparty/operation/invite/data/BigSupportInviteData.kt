/*
 * Carries an invite payload: a uid, a room id, a list of rewards and an invitee flag. Gson builds
 * it from JSON through the SerializedName keys and the class-level adapter factory. Parcelable
 * support moves it between Android components. writeToParcel and createFromParcel must keep the
 * same order: two longs, a reward count, each reward, then the flag as an int.
 */
package com.lanlatix.weparty.operation.invite.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.operation.activity.RewardDetailData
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
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<BigSupportInviteData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<BigSupportInviteData> {
        // Entries are added as read, including null ones, without filtering.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): BigSupportInviteData {
            val uid = source.readLong()
            val roomId = source.readLong()
            // The count written by writeToParcel tells the loop how many rewards follow; zero
            // gives an empty list.
            val rewardsSize = source.readInt()
            val rewards: MutableList<RewardDetailData?> = ArrayList(rewardsSize)
            for (i in 0 until rewardsSize) {
                // Passes this class's loader so the parcel can resolve the reward class it finds.
                val rewardDetail = source.readParcelable<RewardDetailData>(BigSupportInviteData::class.java.classLoader)
                rewards.add(rewardDetail)
            }
            // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel writes.
            val isInvitee = source.readInt() != 0
            return BigSupportInviteData(uid, roomId, rewards as List<RewardDetailData>, isInvitee)

        }

        override fun newArray(size: Int): Array<BigSupportInviteData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeLong(roomId)
        // The size must come before the rewards, since the reader needs it to know when to stop.
        dest.writeInt(rewards.size)
        rewards.forEach {
            dest.writeParcelable(it, flags)
        }
        // Booleans are written as an int, 1 for true and 0 for false.
        dest.writeInt(if (isInvitee) 1 else 0)
    }
}
