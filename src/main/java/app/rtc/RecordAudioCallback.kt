/*
 * Receives raw recorded audio bytes, which may be null, and may supply capture parameters.
 */
package app.rtc

/**
 * 访问原始音频数据的回调接口
 */
interface RecordAudioCallback {
    fun onRecordAudio(audioData: ByteArray?)
    fun getRecordAudioParams(): RecordAudioParams?
}
