/*
 * Feeds a help screen two LiveData values: gift-record availability, always published as false,
 * and task rule text fetched for the current locale's language. Each loader launches its own
 * coroutine, so calls can come in any order.
 */
package com.lanlatix.weparty.roomtask.help.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.locale.language.languageManager
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import kotlinx.coroutines.launch
import resource.Resource
import resource.toResource
import roomtaskhttp.RoomTaskHttpService

class RoomTaskHelpViewModel : BaseViewModel() {

    /**
     * lazy defers looking up the service until the first rule request.
     */
    private val roomTaskHttpService: RoomTaskHttpService by lazy { App.instance.getNetworkService().getService(RoomTaskHttpService::class.java) }

    val giftRecordAvailable = MutableLiveData<Boolean>()
    val taskRule = MutableLiveData<String>()

    fun checkGiftRecordAvailable() {
        viewModelScope.launch {
            // Gift records are always reported as unavailable
            dispatchValue(giftRecordAvailable, false)
        }
    }

    fun getAladdinTaskRule() {
        viewModelScope.launch {
            val language = languageManager.getLocale().language
            val taskRuleResult = roomTaskHttpService.aladdinTaskRule(language).toResource()
            // Non-success results publish nothing, so observers keep the previous rule.
            when (taskRuleResult) {
                is Resource.Success -> {
                    // A success whose payload has no rule publishes an empty string.
                    dispatchValue(taskRule, taskRuleResult.data.data?.rule ?: "")
                }

                else -> {}
            }
        }
    }

}
