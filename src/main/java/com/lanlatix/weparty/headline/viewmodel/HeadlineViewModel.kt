/*
 * Filters headline notifications from the headline manager before publishing them on
 * headlineLiveData. Listener registration in init and removal in onCleared tie delivery to this
 * view model's lifetime. Gift, lucky fruit and slot notifications need RoomManager's permission
 * for their uri, guard treasure notifications need isBrileLioAllowed, and lucky fruit and slot
 * also need a user level check.
 */
package com.lanlatix.weparty.headline.viewmodel

import resource.Resource
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.headline.manager.getHeadlineManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.RoomNotifyType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import headline.HeadlineListener as HeadlineNotifyListener
import headlinedata.BrileLioData
import headlinedata.HeadlineNotify

class HeadlineViewModel : BaseViewModel(), HeadlineLiveDataProvider, HeadlineNotifyListener {
    override val headlineLiveData: EventLiveData<HeadlineNotify> = EventLiveDataImpl()

    init {
        getHeadlineManager().addListener(this)
    }

    override fun onHeadlineNotify(notify: HeadlineNotify) {
        if (notify.uri == RoomNotifyType.SendGift.uri && !RoomManager.isAllowedNotify(notify.uri)) return
        if (notify.uri == RoomNotifyType.LuckyFruit.uri && !RoomManager.isAllowedNotify(notify.uri)) return
        if (notify.uri == RoomNotifyType.Slot.uri && !RoomManager.isAllowedNotify(notify.uri)) return
        // Guard treasure is judged by its payload's status, not by RoomManager's uri switch.
        if (notify.uri == RoomNotifyType.GUARD_TREASURE_SUCCESS_NOTIFY.uri && !isBrileLioAllowed(notify.brileLioData)) return
        if (notify.uri == RoomNotifyType.LuckyFruit.uri || notify.uri == RoomNotifyType.Slot.uri) {
            // Because this runs in a coroutine, these notifications can be published after others
            // that arrived later. A non-success fetch drops them without notice.
            viewModelScope.launch {
                val userInfoResult = ProfileManager.fetchUserInfo(ProfileManager.currentUid(), true)
                if (userInfoResult is Resource.Success) {
                    if (userInfoResult.data.level >= 3) {
                        send(headlineLiveData, notify)
                    }
                }
            }
            // 幸运果子/老虎机达到3级后才能上跑道
        } else {
            send(headlineLiveData, notify)
        }
    }

    /**
     * Missing data lets the notification through. Status 1 and status 2 each require their own
     * RoomManager switch, and any other status passes; for example, status 2 with
     * isStatusTwoEnabled false returns false.
     */
    fun isBrileLioAllowed(data: BrileLioData?): Boolean {
        data ?: return true
        if (data.status == 1 && !RoomManager.isStatusOneEnabled()) {
            return false
        }
        if (data.status == 2 && !RoomManager.isStatusTwoEnabled()) {
            return false
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()
        getHeadlineManager().removeListener(this)
    }
}
