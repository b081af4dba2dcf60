package com.lanlatix.frame.media.rtc

/**
 * Entries carry no values, so name and ordinal are their only identity. Reordering or inserting
 * constants shifts every later ordinal.
 */
enum class ConnectionReason {
    // 连接中
    CONNECTING,

    // 加入成功
    JOIN_SUCCESS,

    // 丢失
    INTERRUPTED,

    // 禁止
    BANNED_BY_SERVER,

    // 加入失败
    JOIN_FAILED,

    // 离开
    LEAVE_CHANNEL,

    // 无效的 App Id
    INVALID_APP_ID,

    // 频道名无效
    INVALID_CHANNEL_NAME,

    // Token 无效
    INVALID_TOKEN,

    // Token 过期
    TOKEN_EXPIRED,

    // App 服务不可用
    REJECTED_BY_SERVER,

    // 设置 Proxy Server
    SETTING_PROXY_SERVER,

    // App 更换 Token
    RENEW_TOKEN,

    // IP 地址变更，例如断开后重连时切换了网络
    CLIENT_IP_ADDRESS_CHANGED,

    // 超时
    KEEP_ALIVE_TIMEOUT,

    // 相同UID在其他地方登陆
    SAME_UID_LOGIN,

    // 上麦已达上限
    TOO_MANY_BROADCASTERS,
}
