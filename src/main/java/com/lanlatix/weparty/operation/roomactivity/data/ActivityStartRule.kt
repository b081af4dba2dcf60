package com.lanlatix.weparty.operation.roomactivity.data

/**
 * How a room CP activity starts, as RoomActivityManager and PlayCenterManager compare it with the
 * activity's startRule. Unsettled: no file shows the code; it follows declaration order from 0.
 */
enum class ActivityStartRule(val rule: Int) {
    ACTIVITY_START_PK_BY_HOST_CONTROL(0)
}
