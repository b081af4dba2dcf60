/*
 * Contract for finding the active media session and resolving conflicts before new media starts.
 */
package com.lanlatix.weparty.media

import com.lanlatix.frame.media.MediaInfo2
import app.common.Result2

interface MediaConflictHandler {
    fun getActiveUid(): Long?

    /**
     * 处理媒体冲突
     */
    suspend fun conflictHandle(info: MediaInfo2): Result2<Any>

    /**
     * 获取rtc
     */
    fun getRtcFlags(): Byte

    /**
     * 清理所有的冲突
     */
    suspend fun clearConflicts()
}
