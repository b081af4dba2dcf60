/*
 * Gets the coins video effect ready: checkEffectResource starts a coroutine in viewModelScope that
 * calls the inherited downloadVideoEffect and passes its EffectState to postResult on
 * rewardLiveData, which observers watch; addDownloadTask sends each task it receives to the app's
 * download service.
 */
package com.lanlatix.weparty.roomtask.dialog.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.download.task.Task
import com.lanlatix.weparty.App
import com.lanlatix.weparty.roomtask.viewmodel.EffectState
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel
import kotlinx.coroutines.launch

class AladdinTakeCoinViewModel : VapcEffectViewModel() {
     val rewardLiveData = MutableLiveData<EffectState>()
     companion object {
         // This value is resolved once, when the companion object first loads, so App.instance and
         // its OSS service must already exist by then.
         private val coinsEffectPath = App.instance.getOssService().getFullUrl("/room_task/aladdin/coins.mp4")
     }

    override fun addDownloadTask(task: Task) {
        App.instance.getDownloadService().addTask(task)
    }

    fun checkEffectResource() {
        viewModelScope.launch {
            rewardLiveData.postResult(downloadVideoEffect(coinsEffectPath))
        }
    }
}
