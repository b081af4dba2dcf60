package com.lanlatix.weparty.room

import androidx.lifecycle.ViewModelStoreOwner
import app.room.callback.RoomFlowListener as RoomStateListener
import com.lanlatix.frame.media.MediaOperator
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.room.attr.viewmodel.IRoomAttrViewModel
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.roomlist.viewmodel.IRoomListViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import floatdata.BaseFloatData
import listener.SeatListener
import resource.Resource

/**
 * The room part of the app (RoomServiceImpl): the room the user is in and its channel, the users on its mic and
 * the room screens' view models and float views.
 */
interface RoomService {

    fun onLogin()

    fun onLogout()

    fun getRoomInfoObserver(): RoomService

    fun currentRoomInfo(): RoomInfo?

    fun currentRoomId(): Long?

    fun currentRoomIdResult(): Resource<Long>

    fun currentRoomMicModes(): Pair<RoomMicMode, RoomMicMode>?

    fun isCurrentUserInRoom(): Boolean

    fun isCurrentUserOwner(): Boolean

    fun isMicSeatUsing(): Boolean

    fun isMicSeatOpenedBy(): Boolean

    fun isMicOpen(): Boolean

    fun isInRoom(): Boolean

    fun isUidSetInRoom(uidSet: Set<Long>): Boolean

    fun getMicIndex(uid: Long): MicIndex

    fun isGlobalBroadcastOn(): Boolean

    fun isMicMuted(withUserList: String?): Boolean

    suspend fun getRtcToken(channelId: String, rtcType: RtcType): Resource<String>

    suspend fun joinChannel(reason: JoinChannelReason): Resource<Any>

    suspend fun leaveChannel(reason: LeaveChannelReason)

    suspend fun getMediaStatusResult(): Resource<Any>

    fun addListener(l: SeatListener)

    fun removeListener(l: SeatListener)

    fun addRoomInfoObserver(l: RoomStateListener)

    fun removeRoomInfoObserver(l: RoomStateListener)

    fun getMediaOperator(): MediaOperator

    fun startKeepAliveService()

    fun stopKeepAliveService()

    fun onAppBackgroundKeepAlive()

    fun roomListViewModel(owner: ViewModelStoreOwner): IRoomListViewModel

    fun roomAttrViewModel(owner: ViewModelStoreOwner): IRoomAttrViewModel

    fun createMinimizedRoomView(data: BaseFloatData): BaseFloatView

    fun createInvitedBellView(data: BaseFloatData): BaseFloatView

    suspend fun getRandomHotRoomId(): Resource<Long>

    suspend fun isSuperMicOpen(): Resource<Boolean>
}
