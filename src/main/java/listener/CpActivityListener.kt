package listener

import app.activity.model.CpActivityInfo

/** Told by RoomActivityManager when the room's host-controlled CP activity info or status changes. */
interface CpActivityListener {
    fun updateActivityInfo(info: CpActivityInfo)
}
