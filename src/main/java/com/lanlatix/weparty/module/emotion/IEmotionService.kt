/*
 * Contract for the emotion feature's service: emotion observation, download switches, path and
 * frame lookup, and notify registration, with getService() inherited from ServiceHolder.
 */
package com.lanlatix.weparty.module.emotion

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.emotion.EmotionService
import emotion.notify.SendEmotionNotify

interface IEmotionService : ServiceHolder<IEmotionService> {
    fun observeEmotions(owner: LifecycleOwner): EmotionService?

    fun release()

    fun setDownloadEnabled(enabled: Boolean)

    /** Set by the home as it opens; nothing reads it yet. */
    var isIgnoreReqDownload: Boolean

    fun refreshEmotions()

    fun clear()

    /**
     * Nullable: callers must handle a missing path, since the fallback returns null for every
     * emotion.
     */
    fun getEmotionPath(emotionInfo: EmotionInfo): String?

    fun getEmotionFrame(emotionInfo: EmotionInfo, index: Int): String?

    fun addEmotionNotify(emotionNotify: SendEmotionNotify): String?

    fun addEmotionNotifyOnce(emotionNotify: SendEmotionNotify): String?

    fun removeEmotionNotify(emotionNotify: SendEmotionNotify)
}
