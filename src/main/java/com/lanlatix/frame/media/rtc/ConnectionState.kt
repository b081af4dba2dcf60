package com.lanlatix.frame.media.rtc

/**
 * Five states with no attached values, so reordering them changes their ordinals.
 */
enum class ConnectionState {
    // 断开
    DISCONNECTED,

    // 连接中
    CONNECTING,

    // 已连接
    CONNECTED,

    //重连
    RECONNECTING,

    // 连接失败
    FAILED;
}
