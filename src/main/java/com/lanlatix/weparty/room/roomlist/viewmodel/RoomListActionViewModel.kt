/*
 * Loads home-screen operation content in the view model scope and publishes it as one-shot events.
 * A new-user gift is published if one exists; otherwise a home action is fetched and published, so
 * each call emits at most one of the two.
 */
package com.lanlatix.weparty.room.roomlist.viewmodel

import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.operation.OperationManager
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

open class RoomListActionViewModel : BaseViewModel() {

    val giftLiveData = EventLiveDataImpl<NewUserGiftItem>()

    val actionLiveData = EventLiveDataImpl<HomeActionItem>()

    fun getHomeAction() {
        viewModelScope.launch {
            val newUserGift = OperationManager.fetchNewUserGift(true)
            newUserGift?.let { emit(giftLiveData, NewUserGiftItem(it)) }
            // The home action is only fetched when there is no new-user gift to show
            val homeAction = if (newUserGift != null) {
                null
            } else {
                OperationManager.fetchHomeAction()
            }
            // Tracking runs only for an action that was actually fetched, and before the item is
            // emitted to observers.
            homeAction?.let {
                it.trackEnter(it.trackId)
                emit(actionLiveData, HomeActionItem(it))
            }
        }
    }
}
