/*
 * Holds one activity's task state, decoded from JSON through the annotated adapter factory and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must stay in lockstep: they use the same fields in the same order, and each list is written as
 * its size followed by its elements. Each element is handled by its own type's writeToParcel and
 * CREATOR. areContentsTheSame gives a shallow comparison, and isTaskCompleted checks taskStatus
 * against the nested TaskStatus codes.
 */
package com.lanlatix.weparty.module.operation.activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class ActivityTaskRes(
    @SerializedName("activityCode") val activityCode: Int, // 活动类型
    @SerializedName("activityId") val activityId: Long, // 活动的唯一标识ID
    @SerializedName("activityTag") val activityTag: String, // 打标记
    @SerializedName("taskStatus") val taskStatus: Int, // 任务状态
    @SerializedName("beginTime") val beginTime: Long, // 活动开始时间
    @SerializedName("endTime") val endTime: Long, // 活动结束时间
    @SerializedName("dailyCountdown") val dailyCountdown: Long, // 0点倒计时
    @SerializedName("dailyTaskItems") val dailyTaskItems: List<ActivityTaskItem>,  // 子任务数组(每日任务)
    @SerializedName("num1") val num1: Long,  // 补领次数(每日任务的补领次数)
    @SerializedName("num2") val num2: Long,  // 累充的充值所得虚拟币总数
    @SerializedName("progressTaskInfos") val progressTaskInfos: List<ProgressTaskInfo>
) : Parcelable {

    /**
     * True only when taskStatus is 2, the COMPLETED code; any unknown status counts as not
     * completed.
     */
    fun isTaskCompleted(): Boolean = taskStatus == TaskStatus.COMPLETED.status

    /**
     * Compares the scalar fields and only the size of dailyTaskItems. Item contents, num1, num2
     * and progressTaskInfos are not compared, so two responses that differ only there give true. A
     * null argument gives false.
     */
    fun areContentsTheSame(res: ActivityTaskRes?): Boolean {
        if (res == null) return false
        return activityId == res.activityId &&
                activityCode == res.activityCode &&
                activityTag == res.activityTag &&
                taskStatus == res.taskStatus &&
                beginTime == res.beginTime &&
                endTime == res.endTime &&
                dailyCountdown == res.dailyCountdown &&
                dailyTaskItems.size == res.dailyTaskItems.size
    }

    companion object {
        enum class TaskStatus(val status: Int) {
            EMPTY(0), // 全部
            DOING(1), //  进行中
            COMPLETED(2), // 已完成
            EXPIRED(3) // 过期
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityTaskRes> {
            // Reads fields in exactly the order writeToParcel writes them; readString()!! throws
            // if the parcel holds a null string at that position.
            override fun createFromParcel(parcel: Parcel) = ActivityTaskRes(
                activityCode = parcel.readInt(),
                activityId = parcel.readLong(),
                activityTag = parcel.readString()!!,
                taskStatus = parcel.readInt(),
                beginTime = parcel.readLong(),
                endTime = parcel.readLong(),
                dailyCountdown = parcel.readLong(),
                dailyTaskItems = mutableListOf<ActivityTaskItem>().apply {
                    // The count written just before the items bounds the loop; a count of zero
                    // yields an empty list.
                    val size = parcel.readInt()
                    for (i in 0 until size) add(ActivityTaskItem.CREATOR.createFromParcel(parcel))
                },
                num1 = parcel.readLong(),
                num2 = parcel.readLong(),
                progressTaskInfos = mutableListOf<ProgressTaskInfo>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) add(
                        ProgressTaskInfo.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivityTaskRes>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activityCode)
        out.writeLong(activityId)
        out.writeString(activityTag)
        out.writeInt(taskStatus)
        out.writeLong(beginTime)
        out.writeLong(endTime)
        out.writeLong(dailyCountdown)
        // The size prefix tells createFromParcel how many items to read before it reaches num1.
        out.writeInt(dailyTaskItems.size)
        for (e in dailyTaskItems) e.writeToParcel(out, flags)
        out.writeLong(num1)
        out.writeLong(num2)
        out.writeInt(progressTaskInfos.size)
        for (e in progressTaskInfos) e.writeToParcel(out, flags)
    }
}
