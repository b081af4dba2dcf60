/*
 * Fetches reward video effects for the BrileLio feature through the shared VapcEffectViewModel
 * flow, using the app's own download service.
 */
package com.lanlatix.weparty.brilelio.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.weparty.App
import com.lanlatix.weparty.roomtask.viewmodel.EffectState
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel
import kotlinx.coroutines.launch

class BrileLioEffectViewModel : VapcEffectViewModel() {
    /**
     * Hands download tasks to the app-wide download service.
     */
    override fun addDownloadTask(task: Task) {
        App.instance.getDownloadService().addTask(task)
    }

    /**
     * 检查特效
     */
    fun checkGetRewardEffect(url: String): LiveData<EffectState?> {
        // A fresh LiveData per call keeps each url's result separate from earlier checks.
        val effectResult = MutableEventLiveData<EffectState?>()
        getScope.launch {
            val downloadEffect = downloadVideoEffect(url)
            // The result may be null, and it arrives only after the download finishes.
            effectResult.send(downloadEffect)
        }
        // Returned at once, before the effect has been fetched.
        return effectResult
    }
}
