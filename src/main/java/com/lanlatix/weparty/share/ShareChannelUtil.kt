package com.lanlatix.weparty.share

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.share.data.InviteRewardData
import resource.toResource
import app.socket.ApiResponse
import resource.Resource
import service.ShareHttpService
import com.lanlatix.weparty.share.viewmodel.RoomShareViewModel

/** The share channels as the screens show them (name, icon) and the share view model of a screen. */
object ShareChannelUtil {

    /** The attribution report's callers reach it as `ShareChannelUtil.Defaults`. */
    val Defaults get() = this

    /** Keeps no share channel state in this build, so a signed-in user's reset clears nothing. */
    fun reset() {}

    /** The screen's share view model (the room's share link, the BigSupport share status). */
    fun createShareViewModel(owner: ViewModelStoreOwner): RoomShareViewModel? =
        ViewModelProvider(owner)[RoomShareViewModel::class.java]

    /** The user's invite reward entry; its enabled flag is the big-supporter invite (the invite screen's second tab). */
    suspend fun queryBigSupport(): Resource<ApiResponse<InviteRewardData?>> =
        App.instance.getNetworkService().getService(ShareHttpService::class.java).getInviteReward().toResource()

    /** The channel's app name, e.g. in "not installed" toasts. */
    fun channelName(channel: ShareChannel): String = ResourceUtil.getString(
        when (channel) {
            ShareChannel.FB -> R.string.share_facebook
            ShareChannel.WHATSAPP -> R.string.share_whatsapp
            ShareChannel.VK -> R.string.share_vk
            ShareChannel.SYSTEM -> R.string.share_more
        }
    )

    @DrawableRes
    fun getShareIconRes(channel: ShareChannel): Int = when (channel) {
        ShareChannel.FB -> R.drawable.common_share_facebook_ic
        ShareChannel.WHATSAPP -> R.drawable.common_share_whatsapp_ic
        ShareChannel.VK -> R.drawable.share_vk_ic
        ShareChannel.SYSTEM -> R.drawable.common_share_more_ic
    }
}
