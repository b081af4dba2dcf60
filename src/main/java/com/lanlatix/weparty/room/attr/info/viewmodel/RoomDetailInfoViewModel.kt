/*
 * Signals the room detail view to close: dismiss posts Unit to resultLiveData from a
 * viewModelScope coroutine for observers to act on.
 */
package com.lanlatix.weparty.room.attr.info.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RoomDetailInfoViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<Unit>()

    fun dismiss() {
        viewModelScope.launch { setLiveDataValue(resultLiveData, Unit) }
    }
}
