package com.lanlatix.frame.room.controller.impl

import app.common.Result2
import channel.ChannelCallback

private class JoinChannelResultAction(
    private val channel: String,
    private val joinChannelRlt: Result2<Any>
) : Function1<ChannelCallback, Unit> {

    /**
     * joinChannelRlt must be an Result2.Failure; its error goes to the callback, and a success would
     * throw.
     */
    override fun invoke(it: ChannelCallback) {
        it.joinChannel(channel, (joinChannelRlt as Result2.Failure).error)
    }
}
