package com.lanlatix.frame.room.controller.impl

import app.common.Result2
import kotlin.jvm.internal.Ref
import channel.ChannelCallback

private class JoinChannelTokenAction(
    private val channel: String,
    private val tokenRlt: Ref.ObjectRef<Result2<String>>
) : Function1<ChannelCallback, Unit> {

    override fun invoke(it: ChannelCallback) {
        // tokenRlt is read only when invoked and must then hold an Result2.Failure, or the cast
        // throws.
        it.joinChannel(channel, (tokenRlt.element as Result2.Failure).error)
    }
}
