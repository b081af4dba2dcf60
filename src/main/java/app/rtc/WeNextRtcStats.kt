package app.rtc

/**
 * Every field defaults to zero and stays mutable after construction.
 */
data class WeNextRtcStats(
    var totalDuration: Int = 0, // 通话时长
    var txAudioKBitRate: Int = 0, // 发送端音频码率
    var rxAudioKBitRate: Int = 0, // 接收端音频码率
    var lastmileDelay: Int = 0, // 最后一公里延迟
    var gatewayRtt: Int = 0, // 网关往返时间
)
