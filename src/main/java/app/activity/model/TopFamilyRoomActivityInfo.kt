/*
 * Describes a daily window, given as hour:minute strings in a named time zone, during which some
 * content is active. isActive splits each string, turns the parts into a timestamp on the current
 * day through toTimestamp, and checks the current time against both bounds.
 */
package app.activity.model

import com.lanlatix.frame.util.toIntOr
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import java.util.Calendar
import java.util.TimeZone

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class TopFamilyRoomActivityInfo : ActivityInfo {
    @SerializedName("content")
    var content: String = ""
    @SerializedName("startTime")
    var startTime: String = ""
    @SerializedName("endTime")
    var endTime: String = ""
    @SerializedName("timeZone")
    var timeZone: String = ""

    /**
     * Keeps the date, seconds and milliseconds of time as seen in timeZone and replaces only hour
     * and minute: at 14:30:15.500 there, hour 10 and minute 0 give 10:00:15.500 the same day. Java
     * returns GMT for a zone ID it does not recognize.
     */
    fun toTimestamp(hour: Int, minute: Int, time: Long): Long {
        val calendar = Calendar.getInstance()
        // The zone is set before the instant, so the day is taken in timeZone before the hour and
        // minute are overwritten.
        calendar.timeZone = TimeZone.getTimeZone(timeZone)
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        return calendar.timeInMillis
    }

    /**
     * False when content is empty or when either time does not split into exactly two parts. Both
     * bounds fall on today's date and share now's seconds, so the check is inclusive at minute
     * level, and an end earlier than the start never matches.
     */
    fun isActive(): Boolean {
        if (content.isEmpty()) return false
        val startTimes = startTime.split(":")
        if (startTimes.size != 2) return false
        val endTimes = endTime.split(":")
        if (endTimes.size != 2) return false

        val now = System.currentTimeMillis()
        val start = toTimestamp(startTimes[0].toIntOr(0), startTimes[1].toIntOr(0), now)
        val end = toTimestamp(endTimes[0].toIntOr(0), endTimes[1].toIntOr(0), now)
        return start <= now && now <= end
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopFamilyRoomActivityInfo) return false

        if (content != other.content) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (timeZone != other.timeZone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + timeZone.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopFamilyRoomActivityInfo(content=$content, startTime=$startTime, endTime=$endTime, timeZone=$timeZone)"
    }
}
