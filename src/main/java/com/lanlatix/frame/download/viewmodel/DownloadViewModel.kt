/*
 * Bridges downloads to the UI. Each downloadResource call makes its own SingleEventLiveData and
 * launches a coroutine in the view model's scope. That coroutine awaits
 * downloadManager.downloadResource and sends the resulting Result2 into the LiveData.
 */
package com.lanlatix.frame.download.viewmodel

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.DownloadResType
import com.lanlatix.frame.download.task.ResType
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class DownloadViewModel : BaseViewModel() {

    /**
     * 下载资源
     *
     * @param dir 目录地址
     * @param url 资源下载地址
     * @param priority 下载任务的优先级。默认为 [TaskPriority.NORMAL]。
     * @param resType 下载资源的类型。默认为 [DownloadResType]。
     * @return 下载结果的 LiveData
     */
    fun downloadResource(
        dir: String,
        url: String,
        priority: TaskPriority = TaskPriority.NORMAL,
        resType: ResType = DownloadResType(),
    ): LiveData<Result2<String>> {
        // The LiveData is returned before the download ends, and observers receive the result only
        // when the coroutine sends it.
        return SingleEventLiveData<Result2<String>>().also { liveData ->
            getScope.launch {
                liveData.send(downloadManager.downloadResource(dir, url, priority, resType))
            }
        }
    }
}
