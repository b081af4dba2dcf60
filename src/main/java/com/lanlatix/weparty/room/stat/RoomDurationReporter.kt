/*
 * Splits time spent in a room into segments and reports, for each closed segment, how long it
 * lasted and how many member-milliseconds were spent on mic and off mic. Each of the three entry
 * points launches a coroutine on a thread pool and returns at once. The shared mutex makes each
 * coroutine's read, compute and write on the four fields exclusive. roomChange opens and closes
 * segments per room, while micSeatChange and memberChange close the current segment whenever their
 * count changes, charging it with the counts held before the change.
 */
package com.lanlatix.weparty.room.stat

import android.os.SystemClock
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object RoomDurationReporter {

    /**
     * Elapsed-realtime milliseconds at which the current segment began; 0 means no segment is
     * open, which the first-event branches test for.
     */
    private var lastTimestamp: Long = 0L

    private var roomId: Long = 0L
    private var micOnMemberNum: Long = 0L
    private var memberNum: Long = 0L

    /**
     * Calls can run on different pool threads, so every access to these fields happens inside this
     * lock.
     */
    private val mutex = Mutex()

    /**
     * Takes the new number of occupied mic seats; the work runs asynchronously after the call
     * returns.
     */
    fun micSeatChange(micOnMemberNum :Long) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch { mutex.withLock {
            if (lastTimestamp == 0L) {
                // The first seat change.
                this@RoomDurationReporter.micOnMemberNum = micOnMemberNum
                this@RoomDurationReporter.memberNum = 0
                lastTimestamp = SystemClock.elapsedRealtime()
                return@launch
            }

            // An unchanged count ends no segment and sends nothing.
            if (micOnMemberNum == this@RoomDurationReporter.micOnMemberNum) {
                return@launch
            }

            val timestamp = SystemClock.elapsedRealtime()
            val gap = timestamp - lastTimestamp
            this@RoomDurationReporter.lastTimestamp = timestamp
            // members in the room who are not on mic.
            val alignedMemberNum = (this@RoomDurationReporter.memberNum
                    - this@RoomDurationReporter.micOnMemberNum).coerceAtLeast(0)
            // Worked example: memberNum 10, micOnMemberNum 3 and gap 60000 ms give
            // alignedMemberNum 7, micOnDuration 180000 and alignedDuration 420000; if more are on
            // mic than in the room, the difference is clamped to 0.
            val userTimeDurationNum = gap * this@RoomDurationReporter.micOnMemberNum
            val userAlignedTimeDurationNum = gap * alignedMemberNum
            val report = RoomQualityReport()
            report.micOnNum.withValue(this@RoomDurationReporter.micOnMemberNum) // 在麦底数
            report.alignedMemberNum.withValue(alignedMemberNum) // 不在麦用户数
            report.micOnDuration.withValue(userTimeDurationNum) // 在麦时长
            report.alignedDuration.withValue(userAlignedTimeDurationNum) // 不在麦用户时长
            report.segmentDuration.withValue(gap) // 单段时长
            report.roomId.withValue(this@RoomDurationReporter.roomId) // 房间id
            report.send()
            // Stored only after sending, so the closed segment is reported with the old count and
            // the new count applies from this timestamp on.
            this@RoomDurationReporter.micOnMemberNum = micOnMemberNum
        } }
    }

    /**
     * Mirrors micSeatChange for the total room member count; its first event instead zeroes the
     * mic count and stores the member count.
     */
    fun memberChange(roomMemberNum : Long) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch { mutex.withLock {
            if (lastTimestamp == 0L) {
                // The first divide point.
                this@RoomDurationReporter.micOnMemberNum = 0
                this@RoomDurationReporter.memberNum = roomMemberNum
                lastTimestamp = SystemClock.elapsedRealtime()
                return@launch
            }

            // A repeated member count is ignored so that no zero-change segment is reported.
            if (roomMemberNum == this@RoomDurationReporter.memberNum) {
                return@launch
            }

            val timestamp = SystemClock.elapsedRealtime()
            val gap = timestamp - lastTimestamp
            this@RoomDurationReporter.lastTimestamp = timestamp
            // members in the room who are not on mic.
            val alignedMemberNum = (this@RoomDurationReporter.memberNum
                    - this@RoomDurationReporter.micOnMemberNum).coerceAtLeast(0)
            val userTimeDurationNum = gap * this@RoomDurationReporter.micOnMemberNum
            val userAlignedTimeDurationNum = gap * alignedMemberNum
            val report = RoomQualityReport()
            report.micOnNum.withValue(this@RoomDurationReporter.micOnMemberNum) // 在麦底数
            report.alignedMemberNum.withValue(alignedMemberNum) // 不在麦用户数
            report.micOnDuration.withValue(userTimeDurationNum) // 在麦时长
            report.alignedDuration.withValue(userAlignedTimeDurationNum) // 不在麦用户时长
            report.segmentDuration.withValue(gap) // 单段时长
            report.roomId.withValue(this@RoomDurationReporter.roomId) // 房间id
            report.send()
            // Updated after the report for the same reason as micOnMemberNum in micSeatChange.
            this@RoomDurationReporter.memberNum = roomMemberNum
        } }
    }

    /**
     * A roomId of 0 means leaving; any other value joins, re-joins or switches rooms.
     */
    fun roomChange(roomId: Long) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch { mutex.withLock {
            val timestamp = SystemClock.elapsedRealtime()
            // Computed before branching because both reporting paths use it.
            val alignedMemberNum = (this@RoomDurationReporter.memberNum
                    - this@RoomDurationReporter.micOnMemberNum).coerceAtLeast(0)

            if (roomId == 0L) {
                // Leaving the room: report the last segment and reset.
                val gap = timestamp - lastTimestamp
                this@RoomDurationReporter.lastTimestamp = timestamp
                val userTimeDurationNum = gap * this@RoomDurationReporter.micOnMemberNum
                val userAlignedTimeDurationNum = gap * alignedMemberNum
                val report = RoomQualityReport()
                report.micOnNum.withValue(this@RoomDurationReporter.micOnMemberNum) // 在麦底数
                report.alignedMemberNum.withValue(alignedMemberNum) // 不在麦用户数
                report.micOnDuration.withValue(userTimeDurationNum) // 在麦时长
                report.alignedDuration.withValue(userAlignedTimeDurationNum) // 不在麦用户时长
                report.segmentDuration.withValue(gap) // 单段时长
                report.roomId.withValue(this@RoomDurationReporter.roomId) // 房间id
                report.send()
                // Clearing lastTimestamp to 0 makes the next seat or member change take its
                // first-event branch again.
                this@RoomDurationReporter.roomId = 0
                this@RoomDurationReporter.lastTimestamp = 0L
                this@RoomDurationReporter.micOnMemberNum = 0L
                this@RoomDurationReporter.memberNum = 0L
                return@launch
            }

            // No report is sent on this path: the segment restarts and both counts return to 0
            // until the next change events arrive.
            if (this@RoomDurationReporter.roomId == 0L
                || this@RoomDurationReporter.roomId == roomId) {
                // First room joined, or the same room again: start a new segment.
                this@RoomDurationReporter.roomId = roomId
                this@RoomDurationReporter.lastTimestamp = timestamp
                this@RoomDurationReporter.micOnMemberNum = 0L
                this@RoomDurationReporter.memberNum = 0L
                return@launch
            }

            // Switching to a different room: the open segment is reported under the old roomId
            // before the new id is stored.
            val gap = timestamp - lastTimestamp
            this@RoomDurationReporter.lastTimestamp = timestamp
            val userTimeDurationNum = gap * this@RoomDurationReporter.micOnMemberNum
            val userAlignedTimeDurationNum = gap * alignedMemberNum
            val report = RoomQualityReport()
            report.micOnNum.withValue(this@RoomDurationReporter.micOnMemberNum) // 在麦底数
            report.alignedMemberNum.withValue(alignedMemberNum) // 不在麦用户数
            report.micOnDuration.withValue(userTimeDurationNum) // 在麦时长
            report.alignedDuration.withValue(userAlignedTimeDurationNum) // 不在麦用户时长
            report.segmentDuration.withValue(gap) // 单段时长
            report.roomId.withValue(this@RoomDurationReporter.roomId) // 房间id
            report.send()
            this@RoomDurationReporter.roomId = roomId
            this@RoomDurationReporter.lastTimestamp = timestamp
            this@RoomDurationReporter.micOnMemberNum = 0L
            this@RoomDurationReporter.memberNum = 0L
        } }
    }
}
