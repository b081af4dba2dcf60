/*
 * Turns each channel join outcome into a RoomQualityStatEvent for the JOIN_CHANNEL action and
 * reports it.
 */
package com.lanlatix.weparty.room.sdk.supplier

import app.common.Result2
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.room.stat.RoomQualityStatEvent
import supplier.StatReporter

class ChannelStatReporter : StatReporter {

    override fun report(channelName: String, uid: Long, duration: Long, rlt: Result2<*>) {
        val statEvent = RoomQualityStatEvent.create(RoomQualityStatEvent.Action.JOIN_CHANNEL)
        // Any result that is not Success counts as FAILED, and the error field is filled only for
        // a Failure.
        statEvent.result.setValue(if (rlt is Result2.Success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
        if (rlt is Result2.Failure) {
            statEvent.error.setValue(rlt.error.statError)
        }
        // Uid, duration and channel name are copied as given, with no checks on their values.
        statEvent.opUid.setValue(uid)
        statEvent.duration.setValue(duration)
        statEvent.mediaChannel.setValue(channelName)
        statEvent.report()
    }
}
