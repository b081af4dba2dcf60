/*
 * Loads the current region and the list of region codes, and requests a region change. Each runs
 * as a coroutine in viewModelScope, which is cancelled when the ViewModel is cleared. Each reply
 * becomes a Resource and is posted to LiveData that the screen observes, and the three calls are
 * independent.
 */
package com.lanlatix.weparty.setting.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App

import kotlinx.coroutines.launch

import http.RegionHttpService

import bean.ChangeRegionRequest

import resource.Resource
import resource.toResource

class ChangeRegionViewModel : BaseViewModel() {

    val region = MutableLiveData<String?>()

    val regionList = MutableLiveData<List<String>?>()

    val regionHttpService: RegionHttpService by lazy {
        App.instance.getNetworkService().getService(RegionHttpService::class.java)
    }

    val loading = EventLiveDataImpl<Boolean>()

    fun changeRegion(region: String) {
        viewModelScope.launch {
            val result = regionHttpService.changeRegion(ChangeRegionRequest(region)).toResource()
            // loading receives the outcome rather than progress: true only when the change request
            // succeeds, false on any failure.
            loading.setLiveValue(result is Resource.Success)
        }
    }

    fun getCurrentRegion() {
        viewModelScope.launch {
            val result = regionHttpService.getCurrentRegion().toResource()
            this@ChangeRegionViewModel.region.setLiveValue(
                if (result is Resource.Success) {
                    // A successful reply lacking data or code posts an empty string, which keeps
                    // it apart from null, posted only on failure.
                    result.value.data?.code ?: ""
                } else {
                    null
                }
            )
        }
    }

    fun getRegionCodeList() {
        viewModelScope.launch {
            val result = regionHttpService.getRegionCodeList().toResource()
            regionList.setLiveValue(
                if (result is Resource.Success) {
                    result.value.data
                } else {
                    null
                }
            )
        }
    }
}
