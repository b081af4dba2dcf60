/*
 * Whether a channel is currently joined or has been left.
 */
package com.lanlatix.frame.room.data

enum class ChannelState {
    CHANNEL_IN,  //频道中
    CHANNEL_LEAVE, //离开频道
}
