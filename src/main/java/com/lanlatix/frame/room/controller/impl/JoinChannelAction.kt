/*
 * Action that, applied to a ChannelCallback, calls its leaveChannel with the stored channel name.
 */
package com.lanlatix.frame.room.controller.impl

import channel.ChannelCallback

private class JoinChannelAction(
    private val channel: String
) : Function1<ChannelCallback, Unit> {


    override fun invoke(it: ChannelCallback) {
        it.leaveChannel(channel)
    }
}
