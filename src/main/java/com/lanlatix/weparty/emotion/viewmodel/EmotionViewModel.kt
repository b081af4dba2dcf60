/*
 * Connects the emotion manager to the UI: it registers itself as the manager's listener when
 * created and unregisters in onCleared, turning manager callbacks into LiveData emissions. Package
 * lists go to emotionPackages, room notifies whose files are on disk go to emotionNotifyOne, and
 * finished slot-machine plays go to emotionNotifyTwo. Sending an emotion and looking up result
 * images run in viewModelScope coroutines and publish Resource values. Result lookups get a fresh
 * LiveData per call, while send results share the single sendResult event stream.
 */
package com.lanlatix.weparty.emotion.viewmodel

import resource.DownloadError
import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import com.lanlatix.weparty.module.emotion.data.EmotionType
import com.lanlatix.weparty.emotion.manager.getEmotionManager
import com.lanlatix.weparty.room.RoomManager
import kotlinx.coroutines.launch
import emotion.notify.SendEmotionNotify
import proto.EmotionNotify
import listener.EmotionListener
import log.Logger

class EmotionViewModel : BaseViewModel(), EmotionViewModel2, EmotionListener {

    val sendResult: EventLiveData<Resource<Boolean>> = EventLiveDataImpl()
    val emotionPackages: LiveData<List<EmotionPackage>> = MutableLiveData()
    val emotionNotifyOne: EventLiveData<SendEmotionNotify> = EventLiveDataImpl()
    private val unusedLiveData = MutableLiveData<Any>()
    val emotionNotifyTwo: EventLiveData<SendEmotionNotify> = EventLiveDataImpl()

    override fun sendResult(): EventLiveData<Resource<Boolean>> = sendResult

    override fun packages(): LiveData<List<EmotionPackage>> = emotionPackages

    /**
     * Returns nothing; the packages arrive later through onEmotionPackages, which publishes them
     * on emotionPackages.
     */
    override fun loadPackages(loadLocal: Boolean) {
        getEmotionManager().getEmotionPackages(loadLocal)
    }

    override fun seatEmotionLiveData(): EventLiveData<SendEmotionNotify> = emotionNotifyOne

    override fun emotionResultLiveData(): EventLiveData<SendEmotionNotify> = emotionNotifyTwo

    init {
        // Paired with removeListener in onCleared, so callbacks stop reaching this ViewModel once
        // it is cleared.
        getEmotionManager().addListener(this)
    }

    /** An emotion sent in the room, its files on disk: played on the sender's seat. */
    override fun onEmotionNotify(sendEmotionNotify: proto.SendEmotionNotify, emotionInfo: EmotionInfo) {
        emit(emotionNotifyOne, SendEmotionNotify(sendEmotionNotify.roomId, sendEmotionNotify.senderUid, sendEmotionNotify.resultIndex, emotionInfo))
    }

    override fun onEmotionPackages(emotionPackages: List<EmotionPackage>) {
        // The this qualifier selects the LiveData field, since the parameter has the same name.
        emit(this.emotionPackages, emotionPackages)
    }

    /**
     * Public, so callers can push a notify onto the same emotionNotifyTwo stream that
     * onSlotMachinePlayComplete uses.
     */
    fun postEmotionNotify(emotionNotify: SendEmotionNotify) {
        emit(emotionNotifyTwo, emotionNotify)
    }

    override fun onSlotMachinePlayComplete(emotionNotify: EmotionNotify) {
        // Played notifies go to emotionNotifyTwo, while received ones go to emotionNotifyOne.
        postEmotionNotify(SendEmotionNotify(emotionNotify.roomId, emotionNotify.senderUid, emotionNotify.resultIndex, emotionNotify.emotionInfo))
    }

    /**
     * 获取并下载表情结果图片
     */
    override fun getAndDownloadEmotionResultPath(emotionType: Int, emotionId: Int, resultIndex: Int): LiveData<Resource<List<String>>> {
        // A new LiveData per call that gets at most one value; if getEmotion returns neither
        // Success nor Failure, nothing is emitted.
        val result = MutableEventLiveData<Resource<List<String>>>()
        viewModelScope.launch {
            val emotionInfo = getEmotionManager().getEmotion(emotionId, false)
            if (emotionInfo is Resource.Success) {
                // For the slot machine, resultIndex packs three reel results as decimal digits,
                // and each reel gets its own result path.
                if (emotionType == EmotionType.SLOT_MACHINE.value) {
                    val dInfo = emotionInfo.data
                    val dResult = getEmotionManager().suspendDownloadEmotion(dInfo)
                    if (dResult is Resource.Success) {
                        // Splits the hundreds, tens and units digits; for example 372 gives
                        // firstIndex 3, firstTail 72, secondIndex 7 and thirdIndex 2, so the
                        // lookups use 4, 8 and 3 after adding one.
                        val firstIndex = resultIndex / 100
                        val firstTail = resultIndex - firstIndex * 100
                        val secondIndex = firstTail / 10
                        val secondTail = firstTail - secondIndex * 10
                        val thirdIndex = secondTail
                        // Only the emotion and the one-based index differ between the three
                        // lookups; the ids are zero and the fifth argument is null.
                        val firstPath = getEmotionManager().getEmotionAnimationResultPath(EmotionNotify(0L, 0L, 0L, dInfo, null, firstIndex + 1))
                        val secondPath = getEmotionManager().getEmotionAnimationResultPath(EmotionNotify(0L, 0L, 0L, dInfo, null, secondIndex + 1))
                        val thirdPath = getEmotionManager().getEmotionAnimationResultPath(EmotionNotify(0L, 0L, 0L, dInfo, null, thirdIndex + 1))
                        // A missing path for any reel turns the whole lookup into a DownloadError
                        // failure rather than a partial list.
                        if (firstPath != null && secondPath != null && thirdPath != null) {
                            emit(result, Resource.Success(listOf(
                                firstPath,
                                secondPath,
                                thirdPath
                            )))
                        } else {
                            emit(result, Resource.Failure(DownloadError()))
                        }
                    } else {
                        emit(result, Resource.Failure(DownloadError()))
                    }
                } else {
                    val dInfo = emotionInfo.data
                    val dResult = getEmotionManager().suspendDownloadEmotion(dInfo)
                    if (dResult is Resource.Success) {
                        // Other types pass resultIndex unchanged, without the plus one added to
                        // each slot-machine digit.
                        val path = getEmotionManager().getEmotionAnimationResultPath(EmotionNotify(0L, 0L, 0L, dInfo, null, resultIndex))
                        if (path != null) {
                            emit(result, Resource.Success(listOf(path)))
                        } else {
                            emit(result, Resource.Failure(DownloadError()))
                        }
                    } else {
                        emit(result, Resource.Failure(DownloadError()))
                    }
                }
            } else if (emotionInfo is Resource.Failure) {
                // The failure from getEmotion is forwarded as is, keeping its original error.
                emit(result, emotionInfo)
            }
        }
        return result
    }

    override fun sendEmotion(emotionId: Int, scene: Int) {
        viewModelScope.launch {
            val result = getEmotionManager().sendEmotion(emotionId, scene)
            // The room id is read from RoomManager when the log line is written, after the send
            // has returned.
            Logger.d("tag_emotion", "sendEmotion, roomId:${RoomManager.roomId}, emotionId:$emotionId", result)
            // Each send result, success or failure, is delivered as an event on the shared
            // sendResult stream.
            emit(sendResult, result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        getEmotionManager().removeListener(this)
    }
}
