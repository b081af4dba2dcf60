/*
 * Holds a progress task's current id, its daily task items, a reward status and a tag, read from
 * JSON through the reflective Gson adapter and passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same order: id, item count, each item, reward
 * status, then tag.
 */
package com.lanlatix.weparty.module.operation.activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ProgressTaskInfo(
    @SerializedName("currentTaskId") var currentTaskId: Long,
    @SerializedName("dailyTaskItems") val dailyTaskItems: List<ActivityTaskItem>,
    @SerializedName("rewardStatus") var rewardStatus: Int,
    @SerializedName("taskTag") val taskTag: String
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(currentTaskId)
        // The count goes before the items so that the reader knows how many items to read back. An
        // empty list writes 0 and no items.
        out.writeInt(dailyTaskItems.size)
        dailyTaskItems.forEach { item ->
            item.writeToParcel(out, flags)
        }
        out.writeInt(rewardStatus)
        out.writeString(taskTag)
    }

    override fun describeContents(): Int  = 0

    fun minuteTimeProgressTask(): Boolean {
        // This is an exact, case-sensitive match on two tag values. Any other tag, including the
        // same word in different letter case, gives false.
        return taskTag == "livetime" || taskTag == "mictime"
    }

    companion object CREATOR : Parcelable.Creator<ProgressTaskInfo> {
        override fun createFromParcel(parcel: Parcel): ProgressTaskInfo {
            return ProgressTaskInfo(
                currentTaskId = parcel.readLong(),
                dailyTaskItems = mutableListOf<ActivityTaskItem>().apply {
                    // Reads the count and then calls the item creator that many times, taking the
                    // items from the parcel in the order they were written. A count of 0 or less
                    // gives an empty list.
                    repeat(parcel.readInt()) {
                        add(ActivityTaskItem.CREATOR.createFromParcel(parcel))
                    }
                },
                rewardStatus = parcel.readInt(),
                taskTag = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProgressTaskInfo?> {
            return arrayOfNulls(size)
        }

    }
}
