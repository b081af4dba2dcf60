/*
 * Holds one task record that Gson reads from JSON and that Android passes between components as a
 * Parcelable. From its fields it derives a display name for a language code, a three-state task
 * status and whether to show a progress indicator. writeToParcel and
 * ParcelCreator.createFromParcel must handle the fields in exactly the same order. Reward entries
 * go into the parcel as a count followed by each entry's own parcel data.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson builds this type through ExtReflectiveTypeAdapterFactory instead of its default reflective
 * adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class TaskInfo(
    var activityId: Long,
    @SerializedName("taskId")
    var taskId: Int,
    @SerializedName("taskNameAr")
    val taskNameAr: String,
    @SerializedName("taskNameCn")
    val taskNameCn: String,
    @SerializedName("taskNameEn")
    val taskNameEn: String,
    @SerializedName("taskType")
    val taskType: Int,
    @SerializedName("taskDesc")
    val taskDesc: String,
    @SerializedName("taskIconUrl")
    val taskIconUrl: List<String>,
    @SerializedName("visibleTaskProgress")
    val visibleTaskProgress: Int,
    @SerializedName("taskDimensionProgress")
    val taskDimensionProgress: Long,
    @SerializedName("taskDimensionTarget")
    val taskDimensionTarget: Long,
    @SerializedName("rewardInfo")
    val rewardInfo: List<RewardDetailData>,
    @SerializedName("rewardStatus")
    val rewardStatus: Int
) : Parcelable {

    /**
     * The TASK_STATUS values are only produced by taskStatus, and the REWARD_STATUS values are
     * only compared against rewardStatus.
     */
    companion object {

        /**
         * 每日任务
         */
        const val TASK_TYPE_DAILY = 0

        /**
         * 注册第一周任务
         */
        const val TASK_TYPE_REGISTER_IN_FIRST_WEEK = 3

        /**
         *  0：未完成
         */
        const val TASK_STATUS_IN_PROCESS = 0

        /**
         *  1：已完成未领奖
         */
        const val TASK_STATUS_FINISH_NO_TAKE_REWARD = 1

        /**
         *  2 已完成已领奖
         */
        const val TASK_STATUS_FINISH_ALREADY_TAKE_REWARD = 2

        /**
         * 0：未发奖
         */
        const val REWARD_STATUS_WAITING = 0

        /**
         * 1：已发完
         */
        const val REWARD_STATUS_COMPLETED = 1

        /**
         *  2：奖励发放等待人工操作
         */
        const val REWARD_STATUS_WAITING_MANUAL = 2

        @JvmField
        val CREATOR: Parcelable.Creator<TaskInfo> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only an exact match of the Chinese or English code picks those names; a null code or any
     * other code falls back to the Arabic name.
     */
    fun getTaskName(language: String?): String {
        return when (language) {
            Language.ZH.code -> {
                taskNameCn
            }
            Language.EN.code -> {
                taskNameEn
            }
            else -> {
                taskNameAr
            }
        }
    }

    /**
     * Example: with rewardStatus 0, progress 5 and target 5 the result is 1. With rewardStatus 1
     * it is 2 whatever the progress is. With rewardStatus 2 it is 1 even at progress 0, and a
     * target of 0 counts as finished at progress 0.
     */
    val taskStatus: Int
        get() = if (rewardStatus == REWARD_STATUS_COMPLETED) TASK_STATUS_FINISH_ALREADY_TAKE_REWARD else if (rewardStatus == REWARD_STATUS_WAITING_MANUAL || taskDimensionProgress >= taskDimensionTarget) TASK_STATUS_FINISH_NO_TAKE_REWARD else TASK_STATUS_IN_PROCESS


    fun showTaskProcess(): Boolean {
        // With a target of 1 no progress is shown even when the flag is 1, since such a task has
        // no intermediate steps.
        return visibleTaskProgress == 1 && taskDimensionTarget > 1
    }

    /**
     * Each write here must line up with a read in createFromParcel, or every later field is read
     * from the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(activityId)
        out.writeInt(taskId)
        out.writeString(taskNameAr)
        out.writeString(taskNameCn)
        out.writeString(taskNameEn)
        out.writeInt(taskType)
        out.writeString(taskDesc)
        out.writeStringList(taskIconUrl)
        out.writeInt(visibleTaskProgress)
        out.writeLong(taskDimensionProgress)
        out.writeLong(taskDimensionTarget)
        // The count goes first so the reader knows how many RewardDetailData entries to read back.
        out.writeInt(rewardInfo.size)
        for (d in rewardInfo) {
            d.writeToParcel(out, flags)
        }
        out.writeInt(rewardStatus)
    }

    class ParcelCreator : Parcelable.Creator<TaskInfo> {
        override fun createFromParcel(parcel: Parcel): TaskInfo {
            val activityId = parcel.readLong()
            val taskId = parcel.readInt()
            val taskNameAr = parcel.readString()
            val taskNameCn = parcel.readString()
            val taskNameEn = parcel.readString()
            val taskType = parcel.readInt()
            val taskDesc = parcel.readString()
            // This reads the list that writeStringList wrote.
            val iconUrl = parcel.createStringArrayList()
            val visibleTaskProgress = parcel.readInt()
            val taskDimensionProgress = parcel.readLong()
            val taskDimensionTarget = parcel.readLong()
            val rewardSize = parcel.readInt()
            val rewardInfo = mutableListOf<RewardDetailData>().apply {
                repeat(rewardSize) {
                    add(RewardDetailData.CREATOR.createFromParcel(parcel))
                }
            }
            val rewardStatus = parcel.readInt()
            // The constructor takes non-null strings, so a null string read from the parcel throws
            // here.
            return TaskInfo(activityId, taskId, taskNameAr!!, taskNameCn!!, taskNameEn!!, taskType, taskDesc!!, iconUrl!!, visibleTaskProgress, taskDimensionProgress, taskDimensionTarget, rewardInfo, rewardStatus)
        }

        override fun newArray(size: Int): Array<TaskInfo?> {
            return arrayOfNulls(size)
        }
    }
}
