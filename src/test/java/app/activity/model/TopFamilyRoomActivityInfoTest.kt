package app.activity.model

import java.time.Instant
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The family-room activity's times are read on today's date in the activity's own zone, whatever the device's zone.
 */
class TopFamilyRoomActivityInfoTest {
    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    fun timestampTakesTheDayInTheActivityZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val info = TopFamilyRoomActivityInfo().apply { timeZone = "Asia/Shanghai" }
        // 23:00 on Jan 1 in UTC is 07:00 on Jan 2 in Shanghai, so 10:00 is Jan 2, 10:00 there (02:00 UTC)
        val time = Instant.parse("2024-01-01T23:00:00Z").toEpochMilli()

        assertEquals(Instant.parse("2024-01-02T02:00:00Z").toEpochMilli(), info.toTimestamp(10, 0, time))
    }

    @Test
    fun wholeDayActivityIsActiveWhenTheDeviceIsOnAnotherDate() {
        // 25 hours apart: the two zones never share a date
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"))
        val info = TopFamilyRoomActivityInfo().apply {
            content = "Family rooms on top"
            startTime = "00:00"
            endTime = "23:59"
            timeZone = "Pacific/Pago_Pago"
        }

        assertTrue(info.isActive())
    }
}
