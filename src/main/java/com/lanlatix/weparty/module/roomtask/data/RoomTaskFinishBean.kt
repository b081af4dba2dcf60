/*
 * Describes a finished room task: its text and the rewards granted, with the JSON key
 * taskRewardList mapped onto rewards. The Parcelable code writes the description, the reward
 * count, then each reward, and the creator reads them back in that same order, so changing one
 * side alone would misalign the stream.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomTaskFinishBean(
    @SerializedName("taskDesc")
    val taskDesc: String,
    @SerializedName("taskRewardList")
    val rewards: List<RoomTaskFinishRewardItem>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomTaskFinishBean> = RoomTaskFinishBeanCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskDesc)
        parcel.writeInt(rewards.size)
        for (item in rewards) {
            item.writeToParcel(parcel, flags)
        }
    }

    class RoomTaskFinishBeanCreator : Parcelable.Creator<RoomTaskFinishBean> {
        override fun createFromParcel(parcel: Parcel): RoomTaskFinishBean {
            val taskDesc = parcel.readString()!!
            val size = parcel.readInt()
            // The capacity comes from the stored count; with 0 the loop does not run and the bean
            // gets an empty list.
            val list = ArrayList<RoomTaskFinishRewardItem>(size)
            repeat(size) {
                list.add(RoomTaskFinishRewardItem.CREATOR.createFromParcel(parcel))
            }
            return RoomTaskFinishBean(taskDesc, list)
        }

        override fun newArray(size: Int): Array<RoomTaskFinishBean?> {
            return arrayOfNulls(size)
        }
    }
}
