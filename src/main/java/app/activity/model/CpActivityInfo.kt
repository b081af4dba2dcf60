/*
 * Holds a CP activity's data as read from JSON, marked by the ActivityInfo interface. The id,
 * status, startTime and duration properties store nothing of their own: each reads and writes one
 * backing activity field, so both names always see the same value. Equality and hashing cover the
 * same eleven stored fields.
 */
package app.activity.model

import com.google.gson.annotations.SerializedName

/**
 * CP活动信息
 */
class CpActivityInfo : ActivityInfo {
    /**
     * 活动轮次
     */
    @SerializedName("activityRound")
    var activityRound: Int = 0

    /**
     * 活动id
     */
    @SerializedName("activityId")
    var activityId: Long = 0

    /**
     * 活动名称
     */
    @SerializedName("activityName")
    var activityName: String = ""

    /**
     * 活动标签
     */
    @SerializedName("activityTag")
    var activityTag: String = ""

    /**
     * 活动跳转链接
     */
    @SerializedName("activityJumpUrl")
    var activityJumpUrl: String = ""

    /**
     * 活动时间
     */
    @SerializedName("activityTimeRange")
    var activityTimeRange: TimeRange = TimeRange()

    /**
     * 活动图标链接
     */
    @SerializedName("activityImgUrl")
    var activityImgUrl: String = ""

    /**
     * 活动开始规则
     */
    @SerializedName("startRule")
    var startRule: Int = 0

    /**
     * 活动状态
     */
    @SerializedName("activityStatus")
    var activityStatus: Int = 0

    /**
     * Named for the round but mapped to the JSON key activityStartTime; the startTime alias reads
     * and writes this same value.
     */
    @SerializedName("activityStartTime")
    var activityRoundStartTime: Long = 0

    /**
     * Unlike the other stored fields it has no SerializedName key; code can set it through the
     * duration alias.
     */
    var activityDuration:Long = 0

    /** The names RoomActivityManager reads and writes: the same fields. */
    var id: Long
        get() = activityId
        set(value) { activityId = value }
    var status: Int
        get() = activityStatus
        set(value) { activityStatus = value }
    var startTime: Long
        get() = activityRoundStartTime
        set(value) { activityRoundStartTime = value }
    var duration: Long
        get() = activityDuration
        set(value) { activityDuration = value }

    /**
     * Compares all eleven stored fields by value. activityTimeRange goes through TimeRange.equals,
     * so two separate ranges with the same from and to times count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpActivityInfo) return false

        if (activityId != other.activityId) return false
        if (activityName != other.activityName) return false
        if (activityTag != other.activityTag) return false
        if (activityJumpUrl != other.activityJumpUrl) return false
        if (activityImgUrl != other.activityImgUrl) return false
        if (activityTimeRange != other.activityTimeRange) return false
        if (startRule != other.startRule) return false
        if (activityStatus != other.activityStatus) return false
        if (activityRound != other.activityRound) return false
        if (activityRoundStartTime != other.activityRoundStartTime) return false
        if (activityDuration != other.activityDuration) return false
        return true
    }

    /**
     * Folds the same eleven fields as equals with multiplier 31, so equal objects always hash
     * alike; Int fields are added directly, Long fields through hashCode. Changing a field after
     * using the object as a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = activityId.hashCode()
        result = 31 * result + activityName.hashCode()
        result = 31 * result + activityTag.hashCode()
        result = 31 * result + activityJumpUrl.hashCode()
        result = 31 * result + activityImgUrl.hashCode()
        result = 31 * result + activityTimeRange.hashCode()
        result = 31 * result + startRule
        result = 31 * result + activityStatus
        result = 31 * result + activityRound
        result = 31 * result + activityRoundStartTime.hashCode()
        result = 31 * result + activityDuration.hashCode()
        return result
    }

    /**
     * Prints every stored field by its property name, for logging.
     */
    override fun toString(): String {
        return "CPActivityInfo(activityId=$activityId, activityName=$activityName, activityTag=$activityTag, " +
                "activityJumpUrl=$activityJumpUrl, activityImgUrl=$activityImgUrl, activityTimeRange=$activityTimeRange, " +
                "startRule=$startRule, activityStatus=$activityStatus, activityRound=$activityRound, activityRoundStartTime=$activityRoundStartTime, " +
                "activityDuration=$activityDuration)"
    }
}
