/*
 * Holds one room task activity, deserialized from JSON through the Gson adapter named in the
 * annotation, and carries it across Parcel boundaries. writeToParcel and
 * RoomTaskDataCreator.createFromParcel are a pair that must keep the same field order: five scalar
 * fields, then a count, then each TaskInfo written by its own writeToParcel and read back by
 * TaskInfo.CREATOR.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomTaskData(
    @SerializedName("activityCode")
    val activityCode: Long,
    @SerializedName("activityId")
    val activityId: Long,
    @SerializedName("activityTag")
    val activityTag: String,
    @SerializedName("beginTime")
    val beginTime: Long,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("dailyTaskItems")
    val dailyTaskItems: MutableList<TaskInfo>
) : Parcelable {

    companion object {
        //新人房间任务
        const val ACTIVITY_CODE_NEW_USER_ROOM_TASK = 11

        //房间日常任务
        const val ACTIVITY_CODE_ROOM_DAILY_TASK = 12

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RoomTaskData> = RoomTaskDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(activityCode)
        parcel.writeLong(activityId)
        parcel.writeString(activityTag)
        parcel.writeLong(beginTime)
        parcel.writeLong(endTime)
        // The count prefix tells the reader how many TaskInfo blocks follow; for two tasks it
        // writes 2 and then two item blocks, and for an empty list it writes only 0.
        parcel.writeInt(dailyTaskItems.size)
        for (item in dailyTaskItems) {
            item.writeToParcel(parcel, flags)
        }
    }

    class RoomTaskDataCreator : Parcelable.Creator<RoomTaskData> {
        override fun createFromParcel(parcel: Parcel): RoomTaskData {
            val activityCode = parcel.readLong()
            val activityId = parcel.readLong()
            // The !! assumes a non-null string here, which holds because writeToParcel writes the
            // non-null activityTag at this position.
            val activityTag = parcel.readString()!!
            val beginTime = parcel.readLong()
            val endTime = parcel.readLong()
            val size = parcel.readInt()
            val list = ArrayList<TaskInfo>(size)
            repeat(size) {
                list.add(TaskInfo.CREATOR.createFromParcel(parcel))
            }
            return RoomTaskData(activityCode, activityId, activityTag, beginTime, endTime, list)
        }

        override fun newArray(size: Int): Array<RoomTaskData?> {
            return arrayOfNulls(size)
        }
    }
}
