package com.lanlatix.frame.media.rtc

/**
 * Error kinds carry no codes. UN_HANDLED is declared first, so its ordinal is zero.
 */
enum class RtcError {
    // 未处理
    UN_HANDLED,

    // 加入频道被拒绝
    JOIN_CHANNEL_REJECTED,

    // 无法初始化播放设备
    ADM_INIT_PLAYOUT,

    // ADM常规错误
    ADM_GENERAL_ERROR
}
