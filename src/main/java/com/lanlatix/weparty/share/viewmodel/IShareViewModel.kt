/*
 * Declares the share calls a screen makes: reporting a share by channel, and asking for the invite
 * rebate flag, a share link or a room's share link, each answered through LiveData.
 */
package com.lanlatix.weparty.share.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import app.socket.ApiResponse
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.share.data.ShareInviteRebate
import com.lanlatix.weparty.share.data.ShareLinkData
import resource.Resource

/** The share calls a screen makes (ShareViewModel). */
interface IShareViewModel {
    fun reportUserShareAction(channel: ShareChannel)

    fun isShowInviteRebate(): LiveData<Resource<ApiResponse<ShareInviteRebate>>>

    fun getShareLink(activity: Activity, deeplink: String, source: String, desc: String?, imageUrl: String?): LiveData<Resource<String>>

    fun getRoomShareLink(uid: Long, roomId: Long): LiveData<Resource<ApiResponse<ShareLinkData?>>>
}
