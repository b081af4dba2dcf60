package com.lanlatix.frame.media

import app.common.Result2
import app.media.RtcAudioListener
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RtcRole

/**
 * RTC 服务接口。
 * 定义加入和离开RTC频道以及设置相关参数的方法。
 */
interface RtcEngine2 {
    /**
     * 加入RTC频道。
     *
     * @param token RTC频道的访问令牌。
     * @param channelId RTC频道的ID。
     * @param uid 用户的UID。
     */
    suspend fun joinChannel(
        token: String,
        channelId: String,
        uid: Int,
        muted: Boolean =  false,
        handler: MediaEventHandler? = null
    ): Result2<*>

    /**
     * 离开当前的RTC频道。
     */
    suspend fun leaveChannel(): Result2<*>

    /**
     * 设置频道场景。
     */
    fun setChannelProfile(profile: ChannelProfile)

    /**
     * 设置用户角色。
     */
    fun setRole(role: RtcRole)

    /**
     * 设置系统音量类型。
     *
     * @param type 系统音量类型
     *  See [SystemVolumeType]
     */
    fun setSystemVolumeType(type: SystemVolumeType)

    /**
     * 设置音量。
     *
     * @param volume 音量大小。
     */
    fun setVolume(volume: Int)

    /**
     * 判断是否已加入RTC频道。
     *
     * @return 如果已加入RTC频道，则返回true；否则返回false。
     */
    fun isJoined(): Boolean

    /**
     * 判断是否已静音。
     *
     * @return 如果已静音，则返回true；否则返回false。
     */
    fun isMuted(): Boolean

    /**
     * 媒体引擎是否已就绪。
     */
    fun isInitialized(): Boolean

    /**
     * 启用或停用本地音频。
     *
     * @param enable 如果为true，则启用本地音频；否则停用本地音频。
     */
    fun setAudioEnabled(enable: Boolean)

    /**
     * 设置扬声器播放。
     *
     * @param enabled 如果为true，则开启扬声器播放；否则关闭扬声器播放。
     */
    fun setEnableSpeakerphone(enable: Boolean)

    /**
     * 静音或取消静音。
     *
     * @param muted 如果为true，则静音；否则取消静音。
     */
    fun setMuted(muted: Boolean)

    /**
     * 获取RTC 的类型。
     */
    fun getRtcType(): RtcType

    /**
     * 设置RTC 的类型。
     */
    fun setRtcType(type: RtcType)

    /**
     * 添加音频监听器。
     */
    fun addListener(listener: RtcAudioListener)

    /**
     * 移除音频监听器。
     */
    fun removeListener(listener: RtcAudioListener)
}
