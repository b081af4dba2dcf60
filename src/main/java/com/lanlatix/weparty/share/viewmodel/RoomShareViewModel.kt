package com.lanlatix.weparty.share.viewmodel

import androidx.lifecycle.LiveData
import app.socket.ApiResponse
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.share.data.BigSupportShareStatus
import com.lanlatix.weparty.share.data.InviteRewardData
import com.lanlatix.weparty.share.data.ShareLinkData
import com.lanlatix.weparty.share.data.ShareActionRequest
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.share.data.ShareRoomLinkRequest
import kotlinx.coroutines.launch
import resource.Resource
import resource.toResource
import service.ShareHttpService

/** The room share button's calls: the room's share link and whether the BigSupport share guide may show. */
class RoomShareViewModel : BaseViewModel() {

    private val shareHttpService by lazy { App.instance.getNetworkService().getService(ShareHttpService::class.java) }

    /** One answer per call: the room's share link for this user. */
    fun requestRoomShare(uid: Long, roomId: Long): LiveData<Resource<ApiResponse<ShareLinkData?>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<ShareLinkData?>>>()
        scope().launch {
            emit(liveData, shareHttpService.getRoomShareLink(ShareRoomLinkRequest(uid, roomId)).toResource())
        }
        return liveData
    }

    fun getBigSupportShareGuideStatus(): LiveData<Resource<ApiResponse<BigSupportShareStatus>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<BigSupportShareStatus>>>()
        scope().launch {
            emit(liveData, shareHttpService.getBigSupportShareStatus().toResource())
        }
        return liveData
    }

    /** The Me tab's invite reward entry (shown or not, big-supporter invite on or not). */
    fun getInviteRewardLiveData(): LiveData<Resource<ApiResponse<InviteRewardData?>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<InviteRewardData?>>>()
        scope().launch {
            emit(liveData, shareHttpService.getInviteReward().toResource())
        }
        return liveData
    }

    /** Tells the server of a share the user made (the channel's name). */
    fun onShareSuccess(channel: ShareChannel) {
        scope().launch {
            shareHttpService.reportShareAction(ShareActionRequest(channel.name.lowercase()))
        }
    }
}
