/*
 * Declares the room-emotion contract: the non-suspend calls return nothing or a nullable path at
 * once, while the suspend calls hand back a Resource holding one emotion, a list for a set of ids,
 * the send outcome or a downloaded file path.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import listener.EmotionListener
import proto.EmotionNotify
import resource.Resource

/** The room emotions (EmotionManager): packages, single emotions and their files, sending, and listeners. */
interface IEmotionManager {
    fun reset()
    fun getEmotionPackages(loadLocal: Boolean)
    fun getEmotionAnimationResPath(emotionNotify: EmotionNotify): String?
    fun getEmotionAnimationResultPath(emotionNotify: EmotionNotify): String?
    fun notifyEmotionAnimationPlayComplete(emotionNotify: EmotionNotify)
    suspend fun getEmotion(emotionId: Int, refresh: Boolean): Resource<EmotionInfo>
    /**
     * Takes a Set, so a repeated id is asked for only once.
     */
    suspend fun getEmotion(emotionIds: Set<Int>, refresh: Boolean): Resource<List<EmotionInfo>>
    suspend fun sendEmotion(emotionId: Int, position: Int): Resource<Boolean>
    suspend fun suspendDownloadEmotion(emotionInfo: EmotionInfo): Resource<String>
    fun addListener(listener: EmotionListener)
    fun removeListener(listener: EmotionListener)
    fun clear()
}
