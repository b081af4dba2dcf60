/*
 * Carries one reward of a finished room task, with image URL, count and description, all kept as
 * strings as they arrive from JSON under rewardImgUrl, rewardCount and rewardDesc. It is written
 * into a parcel as three consecutive strings and read back in the same order, which
 * RoomTaskFinishBean relies on when it parcels its reward list.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomTaskFinishRewardItem(
    @SerializedName("rewardImgUrl")
    val rewardImg: String,
    @SerializedName("rewardCount")
    val rewardCount: String,
    @SerializedName("rewardDesc")
    val rewardDesc: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomTaskFinishRewardItem> = RoomTaskFinishRewardItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rewardImg)
        parcel.writeString(rewardCount)
        parcel.writeString(rewardDesc)
    }

    class RoomTaskFinishRewardItemCreator : Parcelable.Creator<RoomTaskFinishRewardItem> {
        override fun createFromParcel(parcel: Parcel): RoomTaskFinishRewardItem {
            // The named arguments are read in the order they were written; each !! throws if a
            // null string is met at that position.
            return RoomTaskFinishRewardItem(
                rewardImg = parcel.readString()!!,
                rewardCount = parcel.readString()!!,
                rewardDesc = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RoomTaskFinishRewardItem?> {
            return arrayOfNulls(size)
        }
    }
}
