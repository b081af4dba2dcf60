package com.lanlatix.frame.network.data

/**
 * Internal failure kinds for a host, with no codes attached.
 */
enum class HostError {
    UNKNOWN_HOST, // 无法连接
    SOCKET_TIMEOUT, // 超时
    CONNECT_EXCEPTION, // 网络连接异常
    OTHER_EXCEPTION // 其他
}
