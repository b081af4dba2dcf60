/*
 * Room activity data read from JSON, with its window given as start and end times in milliseconds.
 */
package app.activity.model

import com.google.gson.annotations.SerializedName

/**
 * 房间活动信息
 */
class RoomActivityInfo : ActivityInfo {
    /**
     * 活动id
     */
    @SerializedName("activityId")
    var activityId: Long = 0

    /**
     * 活动标签
     */
    @SerializedName("activityTag")
    var activityTag: String = ""

    /**
     * 活动名称
     */
    @SerializedName("activityName")
    var activityName: String = ""

    /**
     * 活动跳转链接
     */
    @SerializedName("activityJumpUrl")
    var activityJumpUrl: String = ""

    /**
     * 活动开始时间 毫秒
     */
    @SerializedName("timeBegin")
    var timeBegin: Long = 0L

    /**
     * 活动图标链接
     */
    @SerializedName("activityImgUrl")
    var activityImgUrl: String = ""

    /**
     * 活动结束时间 毫秒
     */
    @SerializedName("timeEnd")
    var timeEnd: Long = 0L

    /**
     * 活动开始规则
     */
    @SerializedName("activityStartRule")
    var activityStartRule: Int = 0

    /**
     * True only while the clock lies within timeBegin and timeEnd, both ends inclusive: with 1000
     * and 2000 it holds at 1000 and 2000 but not at 2001. With the zero defaults, or an end before
     * the start, it is false.
     */
    fun isInProgress(): Boolean {
        val start = timeBegin
        val end = timeEnd
        val now = System.currentTimeMillis()
        return start <= now && now <= end
    }
}
