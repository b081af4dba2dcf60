/*
 * Fetches online status for the given uids and posts the returned id set to liveData, using an
 * empty set on failure or null data.
 */
package com.lanlatix.weparty.profile.viewmodel

import resource.Resource
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData

private suspend fun ProfileViewModel.loadUsersOnlineStatus(liveData: MutableEventLiveData<Set<Long>>, uids: List<Long>) {
    val result = getProfileService().getUsersOnlineStatus(uids)
    setLiveDataValue(liveData, when (result) {
        is Resource.Success -> result.data.data ?: emptySet()
        is Resource.Failure -> emptySet()
    })
}
