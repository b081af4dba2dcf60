/*
 * Gets the blow-up video effect ready as an EffectState: checkEffectResource calls the inherited
 * checkIfNeedDownload, then either parses the resource or downloads it, and passes the result to
 * postResult on rewardLiveData. addDownloadTask sends each task it receives to the app's download
 * service.
 */
package com.lanlatix.weparty.roomtask.dialog.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.download.task.Task
import com.lanlatix.weparty.App
import com.lanlatix.weparty.roomtask.viewmodel.EffectState
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel
import kotlinx.coroutines.launch

class TaskFinishTakeRewardViewModel : VapcEffectViewModel() {
    val rewardLiveData = MutableLiveData<EffectState>()

    companion object {
        private val blowUpEffectPath = App.instance.getOssService().getFullUrl("/room_task/aladdin/blow_up.mp4")
    }

    override fun addDownloadTask(task: Task) {
        App.instance.getDownloadService().addTask(task)
    }

    fun checkEffectResource() {
        viewModelScope.launch {
            // These steps run one after another in the same coroutine, so the check finishes
            // before a branch is chosen, and each call to checkEffectResource posts one result.
            val needDownload = checkIfNeedDownload(blowUpEffectPath)
            if (!needDownload) {
                rewardLiveData.postResult(parseEffect(blowUpEffectPath))
            } else {
                // Resource missing: download it, then post the parsed result.
                rewardLiveData.postResult(downloadVideoEffect(blowUpEffectPath))
            }
        }
    }

}
