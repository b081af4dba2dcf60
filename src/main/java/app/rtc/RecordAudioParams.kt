package app.rtc

import com.lanlatix.frame.media.rtc.AudioChannel
import com.lanlatix.frame.media.rtc.AudioSampleRate
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode

/**
 * 录音回调的音频参数
 */
data class RecordAudioParams(
    var sampleRate: AudioSampleRate = AudioSampleRate.SAMPLE_RATE_16000,
    var channel: AudioChannel = AudioChannel.MONO,
    var mode: RawAudioFrameOpMode = RawAudioFrameOpMode.READ_ONLY,
    var samplesPerCall: Int = 1024
)
