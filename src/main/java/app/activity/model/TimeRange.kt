/*
 * Pair of from and to times read from JSON and compared by value.
 */
package app.activity.model

import com.google.gson.annotations.SerializedName

class TimeRange() {
    /**
     * 开始时间
     */
    @SerializedName("fromTime")
    var fromTime: Long = 0

    /**
     * 结束时间
     */
    @SerializedName("toTime")
    var toTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeRange) return false

        if (fromTime != other.fromTime) return false
        if (toTime != other.toTime) return false

        return true
    }

    /**
     * Combines both Longs with multiplier 31: fromTime 1 and toTime 2 give 31 * 1 + 2 = 33, since
     * a small non-negative Long hashes to itself.
     */
    override fun hashCode(): Int {
        var result = fromTime.hashCode()
        result = 31 * result + toTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimeRange(fromTime=$fromTime, toTime=$toTime)"
    }
}
