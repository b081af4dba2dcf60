package app.rtc

/**
 * All fields default to zero, so a no-argument instance is valid.
 */
data class WeNextAudioVolumeInfo(
    var uid: Int = 0, // 用户ID
    var volume: Int = 0, // 音量
    var vad: Int = 0, // 人声活动检测状态
)
