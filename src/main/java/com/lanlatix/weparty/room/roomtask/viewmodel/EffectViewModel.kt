/*
 * Picks an Aladdin room-task video effect from a status code and publishes it through LiveData.
 * Each check starts a coroutine that fetches the matching video with the inherited
 * downloadVideoEffect and emits the result to effectLiveData, which callers observe.
 */
package com.lanlatix.weparty.room.roomtask.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.download.task.Task
import com.lanlatix.weparty.App
import com.lanlatix.weparty.roomtask.viewmodel.EffectState
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel
import kotlinx.coroutines.launch

class EffectViewModel : VapcEffectViewModel() {
    private val effectLiveData = MutableLiveData<EffectState>()
    companion object {
        // Both URLs are resolved once, on first companion access, so App.instance must already
        // exist.
        val drawLotteryPath =
            App.instance.getOssService().getFullUrl("/room_task/aladdin/draw_lottery.mp4")
        val unclaimedPath =
            App.instance.getOssService().getFullUrl("/room_task/aladdin/unclaimed.mp4")
    }

    fun getEffectLiveData(): MutableLiveData<EffectState> {
        return effectLiveData
    }

    /**
     * Sends the base class's download tasks to the app-wide download service.
     */
    override fun addDownloadTask(task: Task) {
        App.instance.getDownloadService().addTask(task)
    }

    fun checkAndSetAladdinEffect(aladdinStatus: Int) {
        // The coroutine is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            // 1 plays the unclaimed effect, 2 the draw lottery effect, anything else clears it
            when (aladdinStatus) {
                1 -> {
                    emit(effectLiveData, downloadVideoEffect(unclaimedPath))
                }

                2 -> {
                    emit(effectLiveData, downloadVideoEffect(drawLotteryPath))
                }

                else -> {
                    // Emitting null lets observers drop any effect shown before.
                    emit(effectLiveData, null)
                }
            }
        }
    }

}
