/*
 * Backs the share UI with network work: reporting a share action, checking invite rebate status,
 * building a general share link through the share manager, and fetching a room share link. The
 * three query methods each create a new event LiveData, launch a coroutine in viewModelScope, and
 * return the LiveData at once. The caller observes the value posted later, and the work is
 * cancelled when the ViewModel is cleared. The HTTP service is only created on its first use.
 */
package com.lanlatix.weparty.share.viewmodel

import resource.Resource
import android.app.Activity
import androidx.lifecycle.LiveData
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.share.R
import com.lanlatix.weparty.share.data.ShareActionRequest
import com.lanlatix.weparty.share.data.ShareInviteRebate
import com.lanlatix.weparty.share.data.ShareLinkSource
import com.lanlatix.weparty.share.data.ShareLinkData
import com.lanlatix.weparty.share.data.ShareRoomLinkRequest
import com.lanlatix.weparty.share.data.metaImageUrl
import com.lanlatix.weparty.share.data.shareUserInviteImageUrl
import com.lanlatix.weparty.share.data.getSourceCodeByName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import resource.toResource
import app.socket.ApiResponse
import service.ShareHttpService
import kotlin.lazy

class ShareViewModel : BaseViewModel(), IShareViewModel {
    private val shareHttpService by lazy { App.instance.getNetworkService().getService(ShareHttpService::class.java) }

    override fun reportUserShareAction(channel: ShareChannel) {
        // Runs in a separate scope on a shared pool rather than viewModelScope, so the report is
        // not cancelled with the ViewModel. Only Facebook and WhatsApp are reported; for any other
        // channel the coroutine does nothing.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            when (channel) {
                ShareChannel.FB -> shareHttpService.reportShareAction(ShareActionRequest.facebook())
                ShareChannel.WHATSAPP -> shareHttpService.reportShareAction(ShareActionRequest.whatsapp())
                else -> {
                    // no-op
                }
            }
        }
    }

    override fun isShowInviteRebate(): LiveData<Resource<ApiResponse<ShareInviteRebate>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<ShareInviteRebate>>>()
        viewModelScope.launch {
            val result = shareHttpService.getInviteRebate().toResource()
            // The response, success or failure, is wrapped as a Resource and posted to the
            // returned LiveData from inside the coroutine.
            postResult(liveData, result)
        }
        return liveData
    }

    override fun getShareLink(
        activity: Activity,
        deeplink: String,
        source: String,
        desc: String?,
        imageUrl: String?
    ): LiveData<Resource<String>> {
        val liveData = MutableEventLiveData<Resource<String>>()
        viewModelScope.launch {
            val shareManager =
                com.lanlatix.frame.share.getShareManager()
            // 标题
            val title =
                ResourceUtil.getString(R.string.share_shop_title)
            // 描述
            val descText = if (desc.isNullOrEmpty()) {
                // The fallback description and the fallback image both depend on whether source
                // equals the user-invite source. A non-empty caller value always wins, while an
                // empty string falls back just like null.
                if (source == ShareLinkSource.UserInvite.source) {
                    ResourceUtil.getString(R.string.share_user_rebate_invite)
                } else {
                    ResourceUtil.getString(R.string.share_shop_desc)
                }
            } else {
                desc
            }
            // 图片
            val shareImageUrl = if (imageUrl.isNullOrEmpty()) {
                if (source == ShareLinkSource.UserInvite.source) {
                    shareUserInviteImageUrl
                } else {
                    metaImageUrl
                }
            } else {
                imageUrl
            }
            val sourceCode = getSourceCodeByName(source)
            val result = shareManager.generalShareLink(
                activity,
                source,
                deeplink,
                title,
                descText,
                shareImageUrl,
                sourceCode
            ).toResource()
            // Only Success and Failure are posted, so any other Resource state leaves the LiveData
            // without a value.
            if (result is Resource.Success) {
                postResult(liveData, result)
            } else if (result is Resource.Failure) {
                postResult(liveData, result)
            }
        }
        return liveData
    }

    override fun getRoomShareLink(
        uid: Long,
        roomId: Long
    ): LiveData<Resource<ApiResponse<ShareLinkData?>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<ShareLinkData?>>>()
        viewModelScope.launch {
            // uid and roomId travel together in one request object, and the result is posted
            // whatever its outcome.
            val result = shareHttpService.getRoomShareLink(ShareRoomLinkRequest(uid, roomId)).toResource()
            postResult(liveData, result)
        }
        return liveData
    }
}
