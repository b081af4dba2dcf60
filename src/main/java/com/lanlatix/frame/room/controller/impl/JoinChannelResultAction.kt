package com.lanlatix.frame.room.controller.impl

import app.common.Result2 as Rlt
import channel.ChannelCallback

private class JoinChannelResultAction(
    private val channel: String,
    private val joinChannelRlt: Rlt<Any>
) : Function1<ChannelCallback, Unit> {

    /**
     * joinChannelRlt must be an Rlt.Failure; its error goes to the callback, and a success would
     * throw.
     */
    override fun invoke(it: ChannelCallback) {
        it.joinChannel(channel, (joinChannelRlt as Rlt.Failure).error)
    }
}
