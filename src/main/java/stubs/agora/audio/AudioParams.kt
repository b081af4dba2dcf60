// Stand-in for the Agora raw-audio parameters (see ../RtcEngine.kt).
package io.agora.rtc.audio

class AudioParams(
    @JvmField var sampleRate: Int,
    @JvmField var channel: Int,
    @JvmField var mode: Int,
    @JvmField var samplesPerCall: Int
)
