/*
 * Declares the contract for the current room: state queries such as id, type, owner, mic and game
 * flags, suspending calls that join or leave channels and send room requests, and accessors for
 * per-owner controllers and floating views. Most requests report their outcome through Result2,
 * and listeners are registered and removed in add/remove pairs. Extending ServiceHolder and
 * MediaSessionProvider means an implementation must satisfy both of those contracts too.
 */
package com.lanlatix.weparty.module.room

import androidx.lifecycle.LifecycleOwner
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
import app.room.model.UserMicStatus
import app.room.playcenter.PlayCenterDataSource
import app.socket.ApiResponse
import app.room.api.RoomInfoProvider
import room.RoomListSource
import room.toggle.RoomToggleState

interface IRoomService : ServiceHolder<IRoomService>, MediaSessionProvider {

    val isInRoom: Boolean

    fun getRoomCode(): String?

    fun getCurrentRoomId(): Long?
    fun getRoomIdFlow(): Result2<Long>
    fun isRoomReady(): Boolean
    fun getRoomType(): RoomType?
    val roomOwnerId: Long?
    val isRoomActive: Boolean
    val isRoomClosed : Boolean

    val isGameRunning: Boolean
    val roomGameInfo: RoomGameInfo?
    val isMuted : Boolean
    val isMicLocked : Boolean
    val isVoiceEnabled : Boolean
    val isSpeakerOn: Boolean
    fun isRoomMuted(): Boolean
    fun isRoomOwner(): Boolean

    fun getRoomInfo(): WPRoomInfo?

    fun init()

    fun releaseRoom()

    fun clearRoomCache()

    /**
     * Suspends until the join settles and reports the outcome in the Result2, so callers check it
     * before acting as if the channel is joined.
     */
    suspend fun joinChannel(reason: JoinChannelReason): Result2<Any?>

    suspend fun leaveChannel(reason: LeaveChannelReason)

    /**
     * Kept apart from joinChannel: it takes the media token and RTC type, and its Result2 carries
     * a String on success.
     */
    suspend fun joinMediaChannel(rtcToken: String, rtcType: RtcType): Result2<String>

    /**
     * Each controller getter is keyed by a LifecycleOwner and may return null, so callers must
     * handle a missing controller.
     */
    fun getGiftController(owner: LifecycleOwner): RoomToggleState?

    fun getRoomController(owner: LifecycleOwner): RoomListSource?

    fun getRoomEventController(owner: LifecycleOwner): PlayCenterDataSource?

    fun getMicManager(owner: LifecycleOwner): RoomStateSource?

    fun getMessageController(owner: LifecycleOwner): RoomChatPanelViewModel?

    fun getSeatController(owner: LifecycleOwner): RoomClubMemberRepository?

    fun getVoiceController(owner: LifecycleOwner): ChatSendPanel?

    fun getGameController(owner: LifecycleOwner): RoomInfoProvider?

    fun addRoomObserver(l: RoomFlowListener)

    /**
     * Takes the same RoomFlowListener type as addRoomObserver; pass the instance that was added
     * earlier.
     */
    fun removeRoomObserver(l: RoomFlowListener)

    /**
     * This is generic over Notify subtypes and pairs with removeRoomListener for the same message
     * type.
     */
    fun <T : Notify> addRoomListener(l: TypedMessage<T>)

    fun <T : Notify> removeRoomListener(l: TypedMessage<T>)

    /**
     * The create, mini and plain float-view getters all take FloatData and may return null, so
     * callers handle a missing view.
     */
    fun createFloatView(data: FloatData): BaseFloatView?

    fun getMiniFloatView(data: FloatData): BaseFloatView?

    fun getFloatView(data: FloatData): BaseFloatView?

    val isFloatViewShowing: Boolean


    fun releaseRoomState()


    fun checkRoomPassword(roomId: String) : Boolean

    suspend fun startGame(game: Game) : Result2<Any?>

    suspend fun requestRoomDetail(roomId: Long): Result2<Any?>

    suspend fun queryRoomStatus(): Result2<Any?>

    /**
     * The result nests the server's ApiResponse inside Result2, so a caller unwraps both layers to
     * read the reply.
     */
    suspend fun operateMic(action: MicOperate, micIndex: MicIndex, accountId: Long): Result2<ApiResponse<Any>>


    fun hasUsers(uidSet: Set<Long>) : Boolean

    fun getOnlineUserIds(): Set<Long>

    fun getMicLabel(position: Int): String?

    fun getMicModePair() : Pair<RoomMicMode,RoomMicMode>?

    suspend fun checkRecordingState(): Result2<Boolean>

    /**
     * Room ids are Longs here, while checkRoomPassword takes a String room id, so callers may need
     * to convert between the two forms.
     */
    suspend fun changeRoomOwner(roomId : Long, newOwnerId : Long): Result2<Long>

    suspend fun sendRoomMessage(request: GlobalRoomConfigReqNew): Result2<ApiResponse<GlobalRoomConfigRes>>


    val roomMembers: List<UserMicStatus>

    /**
     * The time comes back as a Long inside Result2; read it only after checking the result.
     */
    suspend fun fetchServerTime() : Result2<Long>
}
