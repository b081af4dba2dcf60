/*
 * Exposes gift-record state through LiveData. Loading launches a coroutine in the view model's
 * scope that publishes a RecordState built from a fixed numeric value into recordState, without a
 * network call.
 */
package com.lanlatix.weparty.roomtask.help.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.roomtask.help.GiftRecord
import kotlinx.coroutines.launch
import roomtaskhttp.RoomTaskHttpService

class RoomGiftRecordViewModel : BaseViewModel() {

    private val roomTaskHttpService: RoomTaskHttpService by lazy { App.instance.getNetworkService().getService(RoomTaskHttpService::class.java) }

    /**
     * 查询礼物战绩的状态
     */
    val recordState = MutableLiveData<RecordState>()
    val giftRecords = MutableLiveData<List<GiftRecord>>()
    val isLoading = MutableLiveData<Boolean>()

    init {
        val now = System.currentTimeMillis()
        val records = ArrayList<GiftRecord>()
    }

    fun loadGiftRecord() {
        viewModelScope.launch {
            // Runs inside viewModelScope, so nothing is published if the view model is cleared
            // before the coroutine starts.
            dispatchValue(recordState, RecordState(989898L))
        }
    }


    fun refreshRecords() {

    }
}
