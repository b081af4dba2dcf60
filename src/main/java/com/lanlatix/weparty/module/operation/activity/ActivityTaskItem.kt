/*
 * Holds one activity task parsed from JSON through a Gson adapter factory, and answers whether the
 * task is done, whether its reward was collected, and whether two items show the same content. It
 * also writes itself to and reads itself from an Android Parcel by hand. The read order in CREATOR
 * must match the write order in writeToParcel field for field. A nullable number is stored as a
 * 0/1 presence flag followed by its value. The reward list is stored as a count followed by each
 * item.
 */
package com.lanlatix.weparty.module.operation.activity

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ActivityTaskItem(
    // 任务ID
    @SerializedName("taskId")
    val taskId: Long,
    // 活动配图
    @SerializedName("taskIconUrl")
    val taskIconUrl: List<String>,
    // 活动类型
    @SerializedName("taskType")
    val taskType: Int,
    // 活动名称
    @SerializedName("taskNameMap")
    @GsonNullable
    val taskNameMap: MultiLanguageString?,
    // 活动描述
    @SerializedName("taskDesc")
    @GsonNullable
    val taskDesc: String?,
    // 活动跳转地址
    @SerializedName("taskJumpUrl")
    @GsonNullable
    val taskJumpUrl: String?,
    // 每日完成次数
    @SerializedName("completedPerDay")
    val completedPerDay: Long,
    // 每日次数上限
    @SerializedName("limitPerDay")
    @GsonNullable
    val limitPerDay: Long?,
    // 任务当前进度
    @SerializedName("taskDimensionProgress")
    val taskDimensionProgress: Long,
    // 任务目标进度
    @SerializedName("taskDimensionTarget")
    val taskDimensionTarget: Long,
    // 是否展示任务进度
    @SerializedName("visibleTaskProgress")
    val visibleTaskProgress: Int,
    // 领奖状态
    @SerializedName("rewardStatus")
    var rewardStatus: Int?,
    // 奖励包ID
    @SerializedName("rewardPackage")
    val rewardPackage: Long,
    // 奖励信息
    @SerializedName("rewardInfo")
    val rewardInfo: List<RewardDetailData>
) : Parcelable {

    /**
     * 任务是否已完成
     */
    fun isTaskCompleted(): Boolean {
        // Progress 3 with target 5 gives false, and progress 5 or more gives true; a target of 0
        // or less is always met.
        return taskDimensionProgress >= taskDimensionTarget
    }

    /**
     * 奖励是否已领取
     */
    fun isRewardReceived(): Boolean {
        // Only status 1 counts as received, so a null status, WAITING(0) or WAITING_MANUAL(2) all
        // give false.
        return rewardStatus == RewardStatus.COMPLETED.status
    }

    /**
     * 判断是否内容一致
     */
    fun areContentsTheSame(item: ActivityTaskItem?): Boolean {
        // A missing item never matches, so a caller comparing against nothing sees changed
        // content.
        if (item == null) {
            return false
        }

        // Compares every constructor field, including the mutable rewardStatus, so a reward
        // claimed after loading is detected as a change; lists and names compare through their own
        // equals.
        return taskId == item.taskId &&
                taskIconUrl == item.taskIconUrl &&
                taskType == item.taskType &&
                taskNameMap == item.taskNameMap &&
                taskDesc == item.taskDesc &&
                taskJumpUrl == item.taskJumpUrl &&
                completedPerDay == item.completedPerDay &&
                limitPerDay == item.limitPerDay &&
                taskDimensionProgress == item.taskDimensionProgress &&
                taskDimensionTarget == item.taskDimensionTarget &&
                visibleTaskProgress == item.visibleTaskProgress &&
                rewardStatus == item.rewardStatus &&
                rewardPackage == item.rewardPackage &&
                rewardInfo == item.rewardInfo
    }

    /**
     * Every write here must stay in the same order and use the same type as the reads in
     * createFromParcel, or all later fields are misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taskId)
        parcel.writeStringList(taskIconUrl)
        parcel.writeInt(taskType)
        // writeSerializable requires the name map to be Serializable and accepts null.
        parcel.writeSerializable(taskNameMap)
        parcel.writeString(taskDesc)
        parcel.writeString(taskJumpUrl)
        parcel.writeLong(completedPerDay)
        // A present limit writes 1 and then the value; null writes only 0, so the reader sees 0
        // and skips reading a long.
        limitPerDay?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeLong(taskDimensionProgress)
        parcel.writeLong(taskDimensionTarget)
        parcel.writeInt(visibleTaskProgress)
        rewardStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeLong(rewardPackage)
        // The count goes first so the reader knows how many reward entries follow.
        parcel.writeInt(rewardInfo.size)
        rewardInfo.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * 奖励状态
         */
        enum class RewardStatus(val status: Int) {
            // 待领取
            WAITING(0),
            // 已领取
            COMPLETED(1),
            // 手动领取
            WAITING_MANUAL(2)
        }

        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name to rebuild
         * the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityTaskItem> = object : Parcelable.Creator<ActivityTaskItem> {
            override fun createFromParcel(parcel: Parcel): ActivityTaskItem {
                return ActivityTaskItem(
                    parcel.readLong(),
                    parcel.createStringArrayList()!!,
                    parcel.readInt(),
                    parcel.readSerializable() as MultiLanguageString?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readLong(),
                    mutableListOf<RewardDetailData>().apply {
                        // Reads back the count written before the reward entries and rebuilds that
                        // many entries in order.
                        repeat(parcel.readInt()) {
                            add(RewardDetailData.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ActivityTaskItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
