package com.lanlatix.frame.sound

import app.security.api.ServiceConfig
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType

/**
 * The common control surface shared by the dispatching player and each backend.
 */
interface SoundController {
    /**
     * 播放音效
     *
     * @param fileName 音效文件名
     * @param type 播放器类型
     */
    fun play(fileName: String, type: PlayerType? = null)

    /**
     * 暂停音效
     *
     * @param fileName 音效文件名
     */
    fun pause(fileName: String)

    /**
     * 恢复播放音效
     *
     * @param fileName 音效文件名
     */
    fun resume(fileName: String) {
    }

    /**
     * 停止播放音效
     *
     * @param fileName 音效文件名
     */
    fun stop(fileName: String)

    /**
     * 停止所有音效播放
     */
    fun stopAll()

    /**
     * 释放某个音效资源
     *
     * @param fileName 音效文件名
     */
    fun release(fileName: String)

    /**
     * 停止所有音效播放,排除指定音效名称
     *
     * @param excludeSoundName 排除播放的音效文件名,可传入多个文件名
     */
    fun stopAllExcept(vararg excludeSoundName: String)

    /**
     * 是否在播放
     *
     * @param fileName 音效文件名
     */
    fun isPlaying(fileName: String): Boolean

    /**
     * 是否已停止(未播放过或已停止，暂停不算)
     *
     * @param fileName 音效文件名
     */
    fun isStopped(fileName: String): Boolean = !isPlaying(fileName)

    /**
     * 指定优先级，不检查播放开关
     *
     * @param fileName 音效文件名
     * @param priority 优先级
     * @param loop 循环次数
     */
    fun playCanInBg(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        type: PlayerType? = null
    ) {
    }

    /**
     * 指定优先级，检查播放开关
     *
     * @param fileName 音效文件名
     * @param priority 优先级
     * @param loop 循环次数
     */
    fun playWithCheck(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        type: PlayerType? = null
    )

    /**
     * 准备资源
     */
    fun prepare()

    /**
     * Source of the switches, the file-path token and the name used by implementations.
     */
    val config: ServiceConfig
}
