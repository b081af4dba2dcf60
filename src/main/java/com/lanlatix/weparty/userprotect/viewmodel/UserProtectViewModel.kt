/*
 * Subscribes to the shared userProtectManager when constructed. For each help-request notification
 * the manager delivers, it launches a coroutine in viewModelScope that passes the data and
 * notifyLiveData to forwardNotify. The subscription lasts until onCleared.
 */
package com.lanlatix.weparty.userprotect.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.userprotect.data.UserReqHelpNotify
import com.lanlatix.weparty.userprotect.manager.UserProtectManager
import com.lanlatix.weparty.userprotect.manager.userProtectManager
import kotlinx.coroutines.launch

class UserProtectViewModel : BaseViewModel(), UserProtectNotifier, UserProtectManager.Listener {
    override val notifyLiveData: EventLiveDataImpl<UserReqHelpNotify> = EventLiveDataImpl()
    init {
        userProtectManager.addListener(this)
    }

    override fun onUserReqHelpNotify(notifyData: UserReqHelpNotify) {
        viewModelScope.launch {
            forwardNotify(notifyLiveData, notifyData)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unsubscribing here keeps the manager from holding, and calling back into, a view model
        // that has already been cleared.
        userProtectManager.removeListener(this)
    }
}
