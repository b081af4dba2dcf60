/*
 * Identifies the playback backend by an integer code, as commented below.
 */
package com.lanlatix.frame.sound.data

enum class PlayerType(val type: Int) {
    /**
     * mediaSDK播放器
     */
    MEDIA_SDK(1),

    /**
     * 声音池播放器
     */
    SOUND_POOL(2),

    /**
     * 系统播放器
     */
    SYSTEM_MEDIA(3)
}
