/*
 * Exposes the emotion feature as one object that loads the dynamic module and also implements its
 * service interface, so callers use EmotionModule directly. Each forwarding method calls
 * getService() afresh and passes the call on unchanged, so this object keeps no emotion state of
 * its own. emptyService() supplies a fallback whose methods do nothing.
 */
package com.lanlatix.weparty.module.emotion

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.emotion.EmotionService
import emotion.notify.SendEmotionNotify

object EmotionModule : BaseDynamicModule<IEmotionService>(IEmotionService::class), IEmotionService {
    override fun getFeatureName(): String = "emotion"

    // Empty fallback service; every call does nothing and returns null
    override fun emptyService(): IEmotionService = object : IEmotionService {
        override fun getService(): IEmotionService? = null

        override fun observeEmotions(owner: LifecycleOwner): EmotionService? = null

        override fun release() {
        }

        override fun setDownloadEnabled(enabled: Boolean) {
        }

        // Unlike the other fallback members, this is a real stored field, so a value written to
        // the fallback is read back rather than dropped.
        override var isIgnoreReqDownload = false

        override fun refreshEmotions() {
        }

        override fun clear() {
        }

        override fun getEmotionPath(emotionInfo: EmotionInfo): String? = null

        override fun getEmotionFrame(emotionInfo: EmotionInfo, index: Int): String? = null

        override fun addEmotionNotify(emotionNotify: SendEmotionNotify): String? = null

        override fun addEmotionNotifyOnce(emotionNotify: SendEmotionNotify): String? = null

        override fun removeEmotionNotify(emotionNotify: SendEmotionNotify) {
        }
    }

    override fun setDownloadEnabled(enabled: Boolean) {
        getService().setDownloadEnabled(enabled)
    }

    /**
     * Both accessors go through getService() on every access, so the value lives in whichever
     * service is current, not in this object.
     */
    override var isIgnoreReqDownload: Boolean
        get() = getService().isIgnoreReqDownload
        set(value) {
            getService().isIgnoreReqDownload = value
        }

    override fun refreshEmotions() {
        getService().refreshEmotions()
    }

    override fun clear() {
        getService().clear()
    }

    override fun getEmotionPath(emotionInfo: EmotionInfo): String? {
        return getService().getEmotionPath(emotionInfo)
    }

    override fun getEmotionFrame(emotionInfo: EmotionInfo, index: Int): String? {
        return getService().getEmotionFrame(emotionInfo, index)
    }

    /**
     * Returns null whenever the service in use returns null, as the fallback always does, so
     * callers must handle a missing result.
     */
    override fun observeEmotions(owner: LifecycleOwner): EmotionService? {
        return getService().observeEmotions(owner)
    }

    override fun addEmotionNotify(emotionNotify: SendEmotionNotify): String? {
        return getService().addEmotionNotify(emotionNotify)
    }

    override fun addEmotionNotifyOnce(emotionNotify: SendEmotionNotify): String? {
        return getService().addEmotionNotifyOnce(emotionNotify)
    }

    override fun removeEmotionNotify(emotionNotify: SendEmotionNotify) {
        getService().removeEmotionNotify(emotionNotify)
    }

    override fun release() {
        getService().release()
    }
}
