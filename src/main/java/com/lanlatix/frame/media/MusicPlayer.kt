/*
 * Music playback contract: playMusic starts a file, and the other calls pause, resume, stop or
 * seek it, set its volume, and read its state, duration, position and local volume.
 */
package com.lanlatix.frame.media

import app.media.MusicPlayerCallback
import com.lanlatix.frame.media.data.MediaMusicPlayState

/**
 * With only a path given, playMusic uses cycle = 1, loopback = false and replace = false.
 */
interface MusicPlayer {
    /** 播放状态 */
    fun getPlayState(): MediaMusicPlayState

    /** 记录时长 */
    fun getMusicDuration(): Int

    /** 当前播放进度，返回进度时间，单位ms */
    fun getMusicPosition(): Int
    
    /** 设置音乐播放音量 */
    fun setMusicVolume(volume: Int)

    /** 音乐本地播放音量 */
    fun getMusicLocalVolume(): Int

    /** 是否在播放音乐 */
    fun isPlayingMusic(): Boolean

    /** 播放音乐*/
    fun playMusic(filePath: String, loopback: Boolean = false, replace: Boolean = false, cycle: Int = 1)

    /** 暂停播放音乐文件*/
    fun pauseMusic()
    
    /** 继续播放音乐文件*/
    fun resumeMusic()
    
    /** 停止播放音乐*/
    fun stopMusic()

    /** 把音乐播放进度调整到指定位置*/
    fun setMusicPlayPos(position: Int)

    /** 设置音乐混音模块的音乐播放回调*/
    fun setMusicListener(listener: MusicPlayerCallback)
}
