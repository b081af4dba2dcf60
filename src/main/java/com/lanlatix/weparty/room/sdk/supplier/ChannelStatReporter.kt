package com.lanlatix.weparty.room.sdk.supplier

import resource.Resource
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.room.stat.RoomQualityStatEvent
import com.lanlatix.frame.statistics.StatReporter

class ChannelStatReporter : StatReporter {

    /**
     * Each call reports one JOIN_CHANNEL event, with channelName, uid and duration taken as given.
     */
    override fun report(channelName: String, uid: Long, duration: Long, rlt: Resource<*>) {
        val statEvent = RoomQualityStatEvent.create(RoomQualityStatEvent.Action.JOIN_CHANNEL)
        // Any non-Success result counts as FAILED, but an error code is only set for Failure.
        statEvent.result.value = if (rlt is Resource.Success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED
        if (rlt is Resource.Failure) {
            statEvent.error.value = rlt.error.statError
        }
        statEvent.uid.value = uid
        statEvent.duration.value = duration
        statEvent.mediaChannel.value = channelName
        statEvent.report()
    }
}
