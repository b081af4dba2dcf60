package com.lanlatix.frame.room.controller.impl

import app.common.Result2 as Rlt
import kotlin.jvm.internal.Ref
import channel.ChannelCallback

private class JoinChannelTokenAction(
    private val channel: String,
    private val tokenRlt: Ref.ObjectRef<Rlt<String>>
) : Function1<ChannelCallback, Unit> {

    override fun invoke(it: ChannelCallback) {
        // tokenRlt is read only when invoked and must then hold an Rlt.Failure, or the cast
        // throws.
        it.joinChannel(channel, (tokenRlt.element as Rlt.Failure).error)
    }
}
