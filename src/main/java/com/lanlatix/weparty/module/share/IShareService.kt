/*
 * The contract for sharing. It covers per-channel status, URL and content lookups, a shared title,
 * link and invitation sharing, and closing the share dialog. It also has a suspending fetch of
 * share info and an observer tied to a lifecycle owner. The interface holds itself through
 * ServiceHolder.
 */
package com.lanlatix.weparty.module.share

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.share.data.ShareInfo
import com.lanlatix.frame.share.ShareCallback

interface IShareService: ServiceHolder<IShareService> {
    fun shareLink(channel: ShareChannel, link: String)
    fun getChannelStatus(channel: ShareChannel): Int
    fun getShareUrl(channel: ShareChannel): String
    fun getShareTitle(): String
    fun getShareContent(channel: ShareChannel): String
    fun dismissShareDialog()
    fun shareInvitation(activity: FragmentActivity, invitationCode: String)
    /**
     * This must be called from a coroutine. The ShareInfo comes back inside an ApiResponse, and
     * Result2 wraps both, so callers check success or failure first.
     */
    suspend fun fetchShareInfo(): Result2<ApiResponse<ShareInfo>>
    /**
     * This may return null, so callers must handle having no callback.
     */
    fun observeShareResult(owner: LifecycleOwner): ShareCallback?
}
