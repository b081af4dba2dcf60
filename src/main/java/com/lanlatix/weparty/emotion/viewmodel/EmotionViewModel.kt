package com.lanlatix.weparty.emotion.viewmodel

import resource.DownloadError
import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.emotion.data.EmotionPackage
import com.lanlatix.weparty.emotion.data.EmotionType
import com.lanlatix.weparty.emotion.manager.emotionManager
import com.lanlatix.weparty.room.RoomManager
import kotlinx.coroutines.launch
import notification.EmotionNotify
import listener.EmotionListener
import log.Logger

class EmotionViewModel : BaseViewModel(), EmotionViewModel2, EmotionListener {

    override val sendResult: EventLiveData<Resource<Boolean>> = EventLiveDataImpl()
    override val emotionPackages: LiveData<List<EmotionPackage>> = MutableLiveData()
    override val emotionNotifyOne: EventLiveData<EmotionNotify> = EventLiveDataImpl()
    private val unusedLiveData = MutableLiveData<Any>()
    override val emotionNotifyTwo: EventLiveData<EmotionNotify> = EventLiveDataImpl()

    init {
        // Registration here is paired with removal in onCleared, so the manager does not keep
        // calling a cleared ViewModel.
        emotionManager.addListener(this)
    }

    override fun setEmotionEnabled(enabled: Boolean) {
        emotionManager.setEmotionEnabled(enabled)
    }

    override fun addEmotionNotify(emotionNotify: EmotionNotify) {
        emit(emotionNotifyOne, emotionNotify)
    }

    override fun setEmotionPackages(emotions: List<EmotionPackage>) {
        emit(emotionPackages, emotions)
    }

    fun postEmotionNotify(emotionNotify: EmotionNotify) {
        emit(emotionNotifyTwo, emotionNotify)
    }

    override fun sendEmotionNotify(emotionNotify: EmotionNotify) {
        // Sent notifies go to emotionNotifyTwo, while added ones go to emotionNotifyOne.
        postEmotionNotify(emotionNotify)
    }

    /**
     * 获取并下载表情结果图片
     */
    override fun getAndDownloadEmotionResultPath(emotionType: Int, emotionId: Int, resultIndex: Int): LiveData<Resource<List<String>>> {
        // A new LiveData is created for each call, so results from separate requests never mix.
        val result = MutableEventLiveData<Resource<List<String>>>()
        viewModelScope.launch {
            val emotionInfo = emotionManager.getEmotionInfo(emotionId, false)
            if (emotionInfo is Resource.Success) {
                if (emotionType == EmotionType.SLOT_MACHINE.value) {
                    val dInfo = emotionInfo.data
                    val dResult = emotionManager.downloadEmotion(dInfo)
                    if (dResult is Resource.Success) {
                        // Slot-machine results pack three reel digits into one number, hundreds to
                        // ones. For example, 352 splits into 3, 5 and 2. Each digit is shifted by
                        // one to pick a frame, so 352 gives frames 4, 6 and 3. Only values 0 to
                        // 999 split into single digits.
                        val firstIndex = resultIndex / 100
                        val firstTail = resultIndex - firstIndex * 100
                        val secondIndex = firstTail / 10
                        val secondTail = firstTail - secondIndex * 10
                        val thirdIndex = secondTail
                        val firstPath = emotionManager.getEmotionPath(EmotionNotify(0L, 0L, firstIndex + 1, dInfo))
                        val secondPath = emotionManager.getEmotionPath(EmotionNotify(0L, 0L, secondIndex + 1, dInfo))
                        val thirdPath = emotionManager.getEmotionPath(EmotionNotify(0L, 0L, thirdIndex + 1, dInfo))
                        // Success needs all three reel paths; if any one is missing, the whole
                        // result is reported as a download failure.
                        if (firstPath != null && secondPath != null && thirdPath != null) {
                            emit(result, Resource.Success(listOf(
                                firstPath,
                                secondPath,
                                thirdPath
                            )))
                        } else {
                            emit(result, Resource.Failure(DownloadError()))
                        }
                    }
                } else {
                    val dInfo = emotionInfo.data
                    val dResult = emotionManager.downloadEmotion(dInfo)
                    if (dResult is Resource.Success) {
                        // Other emotion types use resultIndex as the frame directly, with no +1
                        // shift.
                        val path = emotionManager.getEmotionPath(EmotionNotify(0L, 0L, resultIndex, dInfo))
                        if (path != null) {
                            emit(result, Resource.Success(listOf(path)))
                        }
                    }
                }
            } else if (emotionInfo is Resource.Failure) {
                // A failure to fetch the info is passed on unchanged.
                emit(result, emotionInfo)
            }
        }
        return result
    }

    override fun sendEmotion(emotionId: Int, scene: Int) {
        viewModelScope.launch {
            val result = emotionManager.sendEmotion(emotionId, scene)
            Logger.d("tag_emotion", "sendEmotion, roomId:${RoomManager.roomId}, emotionId:$emotionId", result)
            emit(sendResult, result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        emotionManager.removeListener(this)
    }
}
