package com.lanlatix.weparty.module.room

import androidx.lifecycle.o0O0ooO_2
import app.room.callback.RoomFlowListener
import room.chat.ChatSendPanel
import room.chat.RoomChatPanelViewModel
import room.chat.RoomClubMemberRepository
import room.chat.RoomStateSource
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.frame.media.MediaSessionProvider
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.network.TypedMessage
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.RoomGameInfo
import com.lanlatix.weparty.module.room.data.RoomMicMode
import com.lanlatix.weparty.module.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.room.sdk.data.RoomType
import com.lanlatix.weparty.room.data.WPRoomInfo
import app.common.Result2
import floatdata.FloatData
import app.room.model.GlobalRoomConfigReqNew
import app.room.model.GlobalRoomConfigRes
import app.room.model.Notify
import model.RoomMember
import app.room.playcenter.PlayCenterDataSource
import app.socket.ApiResponse
import app.room.api.RoomInfoProvider
import room.RoomListSource
import room.toggle.RoomToggleState

/**
 * Each implementation is also a MediaSessionProvider, and it is held through a ServiceHolder typed
 * on this interface.
 */
interface IRoomService : ServiceHolder<IRoomService>, MediaSessionProvider {

    val isInRoom: Boolean

    val roomCode: String?

    fun getCurrentRoomId(): Long?
    fun callbackRoomIdFlow(): Result2<Long>
    val isTcRoom: Boolean
    val roomType: RoomType?
    val roomOwnerId: Long?
    val isRoomActive: Boolean
    val isRoomClosed : Boolean

    val isGameRunning: Boolean
    val currentRoomGameInfo: RoomGameInfo?
    val isMuted : Boolean
    val isMicLocked : Boolean
    val isVoiceEnabled : Boolean
    val isOnMic: Boolean
    val isRoomLocked: Boolean
    val isMinimized: Boolean

    fun getRoomInfo(): WPRoomInfo?

    fun init()

    fun releaseRoom()

    fun clearRoomsCache()

    /**
     * Joining reports failure through Result2. Leaving returns nothing to check.
     */
    suspend fun joinChannel(reason: JoinChannelReason): Result2<Any>

    suspend fun leaveChannel(reason: LeaveChannelReason)

    suspend fun getRtcToken(channelName: String, rtcType: RtcType): Result2<String>

    /**
     * Owner-scoped lookups from here on may return null, so callers must handle their absence.
     */
    fun getRoomToggleState(owner: o0O0ooO_2): RoomToggleState?

    fun getRoomController(owner: o0O0ooO_2): RoomListSource?

    fun getRoomAdventureList(owner: o0O0ooO_2): PlayCenterDataSource?

    fun getRoomStateSource(owner: o0O0ooO_2): RoomStateSource?

    fun getRoomChatPanelViewModel(owner: o0O0ooO_2): RoomChatPanelViewModel?

    fun getRoomClubMemberRepository(owner: o0O0ooO_2): RoomClubMemberRepository?

    fun getChatSendPanel(owner: o0O0ooO_2): ChatSendPanel?

    fun getRoomInfoProvider(owner: o0O0ooO_2): RoomInfoProvider?

    fun addRoomListener(listener: RoomFlowListener)

    fun removeRoomListener(listener: RoomFlowListener)

    /**
     * This is generic over Notify subtypes and pairs with removeRoomNotify for the same message
     * type.
     */
    fun <T : Notify> addRoomNotify(notify: TypedMessage<T>)

    fun <T : Notify> removeRoomNotify(notify: TypedMessage<T>)

    /**
     * Float-view creators may return null instead of a view.
     */
    fun createFloatView(data: FloatData): BaseFloatView?

    fun createMinimizedFloatView(data: FloatData): BaseFloatView?

    fun createGameFloatView(data: FloatData): BaseFloatView?

    fun isFloatViewShowing(): Boolean


    fun resetRoomMuted()


    fun checkRoomPassword(password: String?) : Boolean

    suspend fun startGame(data: Game) : Result2<Any>

    suspend fun pauseGame(value: Long): Result2<Any>

    suspend fun queryGameStatus(): Result2<Any>

    /**
     * The result nests an ApiResponse inside Result2, so a call can fail at either layer.
     */
    suspend fun operateMic(operation: MicOperate, operators: MicIndex, shutUpTime: Long): Result2<ApiResponse<Any>>


    fun isRoomMember(uids : Set<Long>) : Boolean

    fun getMicUids(): Set<Long>

    fun getMicName(index: Int): String?

    fun getLayoutGroup() : Pair<RoomMicMode,RoomMicMode>?

    suspend fun isRoomOwner(): Result2<Boolean>

    suspend fun changeRoomOwner(roomId : Long, tcId : Long): Result2<Long>

    /**
     * As with operateMic, check both the Result2 and the inner ApiResponse.
     */
    suspend fun getGlobalRoomConfig(request: GlobalRoomConfigReqNew): Result2<ApiResponse<GlobalRoomConfigRes>>

    fun getMembers(): List<RoomMember>

    suspend fun queryServerTime() : Result2<Long>
}
