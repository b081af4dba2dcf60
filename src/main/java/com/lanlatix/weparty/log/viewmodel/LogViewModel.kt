/*
 * Exposes log reporting and uploading to the UI as one-shot LiveData, running each call on
 * viewModelScope against the shared log manager.
 */
package com.lanlatix.weparty.log.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.log.data.UploadLogType
import com.lanlatix.weparty.log.manager.getLogManager
import app.common.Result2
import kotlinx.coroutines.launch

class LogViewModel : BaseViewModel() {
    /**
     * Returns immediately; the LiveData gets the result when the coroutine finishes and stays
     * empty if viewModelScope is cancelled first.
     */
    fun reportLog(uid: Long): LiveData<Result2<Any>> {
        val result = SingleEventLiveData<Result2<Any>>()

        viewModelScope.launch {
            val reportResult = getLogManager().reportLog(uid)
            result.send(reportResult)
        }
        return result
    }

    /**
     * Same pattern as reportLog, for a scoped log upload.
     */
    fun uploadLog(type: UploadLogType): LiveData<Result2<String>> {
        val result = SingleEventLiveData<Result2<String>>()

        viewModelScope.launch {
            val reportResult = getLogManager().uploadLog(type)
            result.send(reportResult)
        }
        return result
    }
}
