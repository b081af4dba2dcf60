package com.lanlatix.weparty.emotion.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import emotion.notify.SendEmotionNotify
import resource.Resource

/**
 * The room emotions as a room screen sees them (EmotionViewModel): the packages, sending an emotion and its result,
 * each emotion to play on a seat and each slot machine result once its animation has played.
 */
interface EmotionViewModel2 {
    fun sendResult(): EventLiveData<Resource<Boolean>>

    fun packages(): LiveData<List<EmotionPackage>>

    fun loadPackages(loadLocal: Boolean)

    fun sendEmotion(emotionId: Int, scene: Int)

    /** Each emotion sent in the room, once its files are on disk. */
    fun seatEmotionLiveData(): EventLiveData<SendEmotionNotify>

    /** Each emotion whose animation has played to its end (a slot machine's result is then told). */
    fun emotionResultLiveData(): EventLiveData<SendEmotionNotify>

    fun getAndDownloadEmotionResultPath(emotionType: Int, emotionId: Int, resultIndex: Int): LiveData<Resource<List<String>>>
}
