/*
 * Sends a request that adds a user as a room support partner and returns the outcome as one-shot
 * LiveData. The call runs in the IO scope, wraps the uid in ConsumeRecord, converts the response
 * with toResource and posts it.
 */
package com.lanlatix.weparty.search.viewmodel

import androidx.lifecycle.LiveData
import app.socket.ApiResponse
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import kotlinx.coroutines.launch
import request.ConsumeRecord
import resource.Resource
import resource.toResource
import service.SearchHttpService

class RoomSupportViewModel : BaseViewModel() {

    /**
     * Resolved on first use, so the network service is only queried once a request is made.
     */
    private val roomSupportHttpService by lazy {
        App.instance.getNetworkService().getSocketService(SearchHttpService::class.java)
    }

    fun addRoomSupportPartner(uid:Long): LiveData<Resource<ApiResponse<Any>>> {
        // A new event LiveData is built on each call, so each caller observes only its own result.
        return MutableEventLiveData<Resource<ApiResponse<Any>>>().also {
            ioScope().launch {
                val result = roomSupportHttpService.addRoomSupportPartner(ConsumeRecord(uid)).toResource()
                postValue(it, result)
            }
        }
    }
}
