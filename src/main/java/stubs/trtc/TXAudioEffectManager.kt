// Stand-in for TRTC's music/effect player (see TRTCCloud.kt): nothing is decoded or played. Starting a track reports
// onStart with no error and the track then stays at its position (0, or where it was sought to) until it is stopped;
// a track's duration is unknown (0).
package com.tencent.liteav.audio

class TXAudioEffectManager {

    private val observers = HashMap<Int, TXMusicPlayObserver?>()

    private val positions = HashMap<Int, Long>()

    fun setMusicObserver(id: Int, observer: TXMusicPlayObserver?) {
        observers[id] = observer
    }

    fun startPlayMusic(param: AudioMusicParam): Boolean {
        positions[param.id] = 0L
        observers[param.id]?.onStart(param.id, 0)
        return true
    }

    fun stopPlayMusic(id: Int) {
        positions.remove(id)
    }

    fun pausePlayMusic(id: Int) {}

    fun resumePlayMusic(id: Int) {}

    fun seekMusicToPosInMS(id: Int, pts: Int) {
        if (positions.containsKey(id)) positions[id] = pts.toLong()
    }

    fun getMusicCurrentPosInMS(id: Int): Long = positions[id] ?: 0L

    fun getMusicDurationInMS(path: String?): Long = 0L

    fun setAllMusicVolume(volume: Int) {}

    fun setMusicPublishVolume(id: Int, volume: Int) {}

    fun setMusicPlayoutVolume(id: Int, volume: Int) {}

    class AudioMusicParam(@JvmField var id: Int, @JvmField var path: String?) {
        @JvmField var loopCount: Int = 0
        @JvmField var publish: Boolean = false
        @JvmField var isShortFile: Boolean = false
        @JvmField var startTimeMS: Long = 0
        @JvmField var endTimeMS: Long = 0
    }

    interface TXMusicPlayObserver {
        fun onStart(id: Int, errCode: Int)
        fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long)
        fun onComplete(id: Int, errCode: Int)
    }
}
