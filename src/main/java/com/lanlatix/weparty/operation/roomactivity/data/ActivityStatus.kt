package com.lanlatix.weparty.operation.roomactivity.data

/**
 * Status of a host-controlled room activity, as RoomActivityManager and ActivityComp compare it with
 * the activity info's status. Unsettled: no file shows the codes; they follow declaration order from 0.
 */
enum class ActivityStatus(val status: Int) {
    Waiting(0),
    Running(1)
}
