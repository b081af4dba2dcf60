/*
 * Gson model of one room gift level-up speed-up: a begin and an end time, a room id and a count.
 * All four are Long, default to 0L, and are assignable only inside the class or by reflection.
 */
package app.decor

import com.google.gson.annotations.SerializedName

class RoomGiftLevelUpSpeedUp {

    /**
     * 加速度开始时间
     */
    @SerializedName("speedupBegin")
    var speedupBegin: Long = 0L
        private set

    /**
     * 加速度结束时间
     */
    @SerializedName("speedupEnd")
    var speedupEnd: Long = 0L
        private set

    /**
     * 房间Id
     */
    @SerializedName("roomId")
    var roomId: Long = 0L
        private set

    /**
     * 加速次数
     */
    @SerializedName("speedupTimes")
    var speedupTimes: Long = 0L
        private set

    /**
     * Compares all four fields; the isSameSpeedup extension makes the same comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomGiftLevelUpSpeedUp) return false

        if (speedupBegin != other.speedupBegin) return false
        if (speedupEnd != other.speedupEnd) return false
        if (roomId != other.roomId) return false
        if (speedupTimes != other.speedupTimes) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold in field order, e.g. speedupBegin 1 with the rest 0 gives 1,
        // 31, 961, then 29791.
        var result = speedupBegin.hashCode()
        result = 31 * result + speedupEnd.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + speedupTimes.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomGiftLevelUpSpeedUp(speedupBegin=$speedupBegin, speedupEnd=$speedupEnd, roomId=$roomId, speedupTimes=$speedupTimes)"
    }
}
