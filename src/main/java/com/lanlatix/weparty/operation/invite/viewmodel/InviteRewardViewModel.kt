/*
 * Decides whether the big-support invite should be shown and publishes the answer through
 * showBigSupportInvite. checkShowBigSupportInvite first reads a flag cached in
 * BigSupportInviteLocalService, and only when that flag is false does it query ShareChannelUtil.
 * It then stores the parsed answer back in the cache before posting it, so once a true result is
 * cached, later checks skip the request.
 */
package com.lanlatix.weparty.operation.invite.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.operation.invite.datasource.local.BigSupportInviteLocalService
import com.lanlatix.weparty.share.ShareChannelUtil
import kotlinx.coroutines.launch
import resource.Resource

class InviteRewardViewModel : BaseViewModel() {

    val showBigSupportInvite = MutableLiveData<Boolean>()

    fun checkShowBigSupportInvite() {
        viewModelScope.launch {
            val isBigSupport = BigSupportInviteLocalService.isBigSupport
            // A cached true ends the check without a request, while a cached false is queried
            // again every time.
            if (isBigSupport) {
                showBigSupportInvite.setLiveValue(true)
                return@launch
            }

            // A failed request or a missing info counts as not big support
            val isParseBigSupport = when (val bigSupportResult = ShareChannelUtil.queryBigSupport()) {
                is Resource.Failure -> false
                is Resource.Success -> bigSupportResult.data.data?.isBigSupport() == true
            }

            BigSupportInviteLocalService.isBigSupport = isParseBigSupport
            showBigSupportInvite.setLiveValue(isParseBigSupport)
        }
    }
}
