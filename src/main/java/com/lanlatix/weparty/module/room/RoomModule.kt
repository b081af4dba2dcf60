/*
 * RoomModule is a single object that serves as both the dynamic-module holder for IRoomService and
 * an IRoomService itself, so callers can use it directly without looking up a service. Each member
 * forwards to getService(), which is inherited from BaseDynamicModule, and returns whatever that
 * service returns. The object keeps no reference to the result, so each call and each property
 * read asks getService() again. emptyService() builds a fallback whose methods report no room:
 * they return null, false or empty values, or a failed Result2.
 */
package com.lanlatix.weparty.module.room

import androidx.lifecycle.LifecycleOwner
import app.room.api.RoomInfoProvider
import app.room.callback.RoomFlowListener
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.media.MediaSession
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
import room.RoomListSource
import room.chat.ChatSendPanel
import room.chat.RoomChatPanelViewModel
import room.chat.RoomClubMemberRepository
import room.chat.RoomStateSource
import app.socket.ApiResponse
import room.toggle.RoomToggleState

/**
 * The class supplies both the module's type parameter and its own supertype, so every IRoomService
 * member must be overridden here, either by forwarding or by another override.
 */
object RoomModule : BaseDynamicModule<IRoomService>(IRoomService::class), IRoomService {

    // Stand-in used while the room module is not initialized.
    override fun emptyService(): IRoomService {
        // On this fallback, each method that returns Result2 yields Result2.Failure with a new
        // AABModuleNotInitError, whether it is suspend or not. Getters return null, false, true or
        // an empty collection, and the listener and lifecycle methods do nothing.
        return object : IRoomService {
            /**
             * Returns null here, so a caller that asks this fallback for a further service gets
             * none.
             */
            override fun getService(): IRoomService? = null

            /**
             * Does nothing, so the fallback needs no setup before its other members are called.
             */
            override fun init() {}

            override fun getCurrentRoomId(): Long? = null

            override fun getRoomType(): RoomType? = null

            /**
             * A new AABModuleNotInitError is created for each call, so callers can recognise this
             * case by the error's type rather than by a shared instance.
             */
            override suspend fun requestRoomDetail(roomId: Long): Result2<Any?> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * getRoomIdFlow is not suspend, yet it still fails in the same way as the suspend
             * calls.
             */
            override fun getRoomIdFlow(): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun startGame(game: Game): Result2<Any?> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun getRoomCode(): String? = null

            /**
             * Nothing is stored. A listener passed here receives nothing from a service that
             * becomes active later unless it is added again.
             */
            override fun <T : Notify> addRoomListener(l: TypedMessage<T>) {}

            override suspend fun sendRoomMessage(request: GlobalRoomConfigReqNew): Result2<ApiResponse<GlobalRoomConfigRes>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun <T : Notify> removeRoomListener(l: TypedMessage<T>) {}

            /**
             * Returns true for any roomId, including an empty string. A check gated only on this
             * call therefore passes while the fallback is in use.
             */
            override fun checkRoomPassword(roomId: String): Boolean = true

            override fun getRoomInfo(): WPRoomInfo? = null

            /**
             * Reports false, like most flags on this object.
             */
            override fun isRoomOwner(): Boolean = false

            /**
             * joinChannel reports failure, but leaveChannel below returns normally with no result,
             * so a caller cannot tell from leaveChannel that nothing happened.
             */
            override suspend fun joinChannel(reason: JoinChannelReason): Result2<Any?> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun leaveChannel(reason: LeaveChannelReason) {}

            /**
             * No token or RTC type is used. The call fails before any media work.
             */
            override suspend fun joinMediaChannel(rtcToken: String, rtcType: RtcType): Result2<String> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * With session null, code that reaches media through it has no session to work with.
             */
            override val session: MediaSession?
                get() = null

            override fun releaseRoom() {}

            override suspend fun queryRoomStatus(): Result2<Any?> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * isRoomReady reports false here, while isRoomMuted reports true.
             */
            override fun isRoomReady(): Boolean = false

            override fun isRoomMuted(): Boolean = true

            /**
             * isInRoom is false and roomOwnerId is null, so an ownership check reached through
             * these properties cannot succeed.
             */
            override val isInRoom: Boolean
                get() = false
            override val roomOwnerId: Long?
                get() = null
            /**
             * Reports false, matching isInRoom, so no game is seen running outside a room.
             */
            override val isGameRunning: Boolean
                get() = false

            /**
             * The action, seat index and account id are ignored, and the call fails before any mic
             * change is attempted.
             */
            override suspend fun operateMic(action: MicOperate, micIndex: MicIndex, accountId: Long): Result2<ApiResponse<Any>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun changeRoomOwner(roomId: Long, newOwnerId: Long): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * Every controller getter on the fallback returns null for any LifecycleOwner, and the
             * owner is not kept.
             */
            override fun getGameController(owner: LifecycleOwner): RoomInfoProvider? = null

            override val roomGameInfo: RoomGameInfo?
                get() = null

            override fun getMicManager(owner: LifecycleOwner): RoomStateSource? = null

            override fun getSeatController(owner: LifecycleOwner): RoomClubMemberRepository? = null

            override fun getMessageController(owner: LifecycleOwner): RoomChatPanelViewModel? = null

            /**
             * The observer is dropped, in the same way as room listeners.
             */
            override fun addRoomObserver(l: RoomFlowListener) {}

            override fun getVoiceController(owner: LifecycleOwner): ChatSendPanel? = null

            override val isVoiceEnabled: Boolean
                get() = false

            /**
             * getFloatView, createFloatView and getMiniFloatView all return null, which agrees
             * with isFloatViewShowing being false.
             */
            override fun getFloatView(data: FloatData): BaseFloatView? = null

            override val isFloatViewShowing: Boolean
                get() = false

            override fun createFloatView(data: FloatData): BaseFloatView? = null

            override fun removeRoomObserver(l: RoomFlowListener) {}

            override fun releaseRoomState() {}

            override val isRoomActive: Boolean
                get() = false

            override suspend fun checkRecordingState(): Result2<Boolean> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun getMiniFloatView(data: FloatData): BaseFloatView? = null

            /**
             * Returns false for any set. For example, both setOf(1L, 2L) and emptySet() give
             * false.
             */
            override fun hasUsers(uidSet: Set<Long>): Boolean = false

            /**
             * Returns null for the mic mode pair, while roomMembers below returns an empty list,
             * so only the pair needs a null check.
             */
            override fun getMicModePair(): Pair<RoomMicMode, RoomMicMode>? = null

            override fun getMicLabel(position: Int): String? = null

            override val isMicLocked: Boolean
                get() = false
            override val isSpeakerOn: Boolean
                get() = false
            override val isMuted: Boolean
                get() = false
            /**
             * An empty list instead of null, so loops over room members run zero times.
             */
            override val roomMembers: List<UserMicStatus>
                get() = emptyList()

            override fun getGiftController(owner: LifecycleOwner): RoomToggleState? = null

            override fun getRoomController(owner: LifecycleOwner): RoomListSource? = null

            /**
             * Reports true, which, together with isInRoom and isRoomActive being false, describes
             * no open room.
             */
            override val isRoomClosed: Boolean
                get() = true

            override suspend fun fetchServerTime(): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun getRoomEventController(owner: LifecycleOwner): PlayCenterDataSource? = null

            override fun clearRoomCache() {}

            /**
             * An empty set, which is consistent with hasUsers returning false for every input.
             */
            override fun getOnlineUserIds(): Set<Long> = emptySet()
        }
    }

    /**
     * Forwards init; when the fallback is returned, this call does nothing.
     */
    override fun init() {
        getService().init()
    }

    /**
     * Returns the fixed key "room" to the BaseDynamicModule machinery; changing it changes the
     * name this module reports.
     */
    override fun getFeatureName(): String {
        return "room"
    }

    /**
     * This and each following method call getService() once and return its result unchanged,
     * adding no checks or defaults of their own.
     */
    override fun getCurrentRoomId(): Long? {
        return getService().getCurrentRoomId()
    }

    override fun getRoomType(): RoomType? {
        return getService().getRoomType()
    }

    override suspend fun requestRoomDetail(roomId: Long): Result2<Any?> {
        return getService().requestRoomDetail(roomId)
    }

    override fun getRoomIdFlow(): Result2<Long> {
        return getService().getRoomIdFlow()
    }

    override suspend fun startGame(game: Game): Result2<Any?> {
        return getService().startGame(game)
    }

    override fun getRoomCode(): String? {
        return getService().getRoomCode()
    }

    /**
     * The type argument T is passed through unchanged, so listener typing is settled by the
     * service that getService() returns.
     */
    override fun <T : Notify> addRoomListener(l: TypedMessage<T>) {
        getService().addRoomListener(l)
    }

    override suspend fun sendRoomMessage(request: GlobalRoomConfigReqNew): Result2<ApiResponse<GlobalRoomConfigRes>> {
        return getService().sendRoomMessage(request)
    }

    override fun <T : Notify> removeRoomListener(l: TypedMessage<T>) {
        getService().removeRoomListener(l)
    }

    /**
     * The result comes entirely from the current service; under the fallback it is true.
     */
    override fun checkRoomPassword(roomId: String): Boolean {
        return getService().checkRoomPassword(roomId)
    }

    override fun getRoomInfo(): WPRoomInfo? {
        return getService().getRoomInfo()
    }

    override fun isRoomOwner(): Boolean {
        return getService().isRoomOwner()
    }

    /**
     * Any Result2.Failure from the service, including AABModuleNotInitError, reaches the caller
     * unchanged.
     */
    override suspend fun joinChannel(reason: JoinChannelReason): Result2<Any?> {
        return getService().joinChannel(reason)
    }

    /**
     * No result is returned, so a failed or skipped leave is not visible to the caller here.
     */
    override suspend fun leaveChannel(reason: LeaveChannelReason) {
        getService().leaveChannel(reason)
    }

    override suspend fun joinMediaChannel(rtcToken: String, rtcType: RtcType): Result2<String> {
        return getService().joinMediaChannel(rtcToken, rtcType)
    }

    /**
     * The getter reads getService().session on each access, so a saved value can differ from a
     * later read.
     */
    override val session: MediaSession?
        get() = getService().session

    override fun releaseRoom() {
        getService().releaseRoom()
    }

    override suspend fun queryRoomStatus(): Result2<Any?> {
        return getService().queryRoomStatus()
    }

    override fun isRoomReady(): Boolean {
        return getService().isRoomReady()
    }

    override fun isRoomMuted(): Boolean {
        return getService().isRoomMuted()
    }

    /**
     * These properties are computed on each read rather than stored, so repeated reads may give
     * different values if the service changes between them.
     */
    override val isInRoom: Boolean
        get() = getService().isInRoom
    override val roomOwnerId: Long?
        get() = getService().roomOwnerId
    override val isGameRunning: Boolean
        get() = getService().isGameRunning

    /**
     * The action, mic index and account id are passed in the same order to the service.
     */
    override suspend fun operateMic(action: MicOperate, micIndex: MicIndex, accountId: Long): Result2<ApiResponse<Any>> {
        return getService().operateMic(action, micIndex, accountId)
    }

    override suspend fun changeRoomOwner(roomId: Long, newOwnerId: Long): Result2<Long> {
        return getService().changeRoomOwner(roomId, newOwnerId)
    }

    /**
     * The LifecycleOwner is handed on as is; any tie to its lifecycle belongs to the service.
     */
    override fun getGameController(owner: LifecycleOwner): RoomInfoProvider? {
        return getService().getGameController(owner)
    }

    override val roomGameInfo: RoomGameInfo?
        get() = getService().roomGameInfo
    override fun getMicManager(owner: LifecycleOwner): RoomStateSource? {
        return getService().getMicManager(owner)
    }

    override fun getSeatController(owner: LifecycleOwner): RoomClubMemberRepository? {
        return getService().getSeatController(owner)
    }

    override fun getMessageController(owner: LifecycleOwner): RoomChatPanelViewModel? {
        return getService().getMessageController(owner)
    }

    override fun addRoomObserver(l: RoomFlowListener) {
        getService().addRoomObserver(l)
    }

    override fun getVoiceController(owner: LifecycleOwner): ChatSendPanel? {
        return getService().getVoiceController(owner)
    }

    override val isVoiceEnabled: Boolean
        get() = getService().isVoiceEnabled

    override fun getFloatView(data: FloatData): BaseFloatView? {
        return getService().getFloatView(data)
    }

    override val isFloatViewShowing: Boolean
        get() = getService().isFloatViewShowing
    override fun createFloatView(data: FloatData): BaseFloatView? {
        return getService().createFloatView(data)
    }

    override fun removeRoomObserver(l: RoomFlowListener) {
        getService().removeRoomObserver(l)
    }

    override fun releaseRoomState() {
        getService().releaseRoomState()
    }

    override val isRoomActive: Boolean
        get() = getService().isRoomActive
    override suspend fun checkRecordingState(): Result2<Boolean> {
        return getService().checkRecordingState()
    }

    override fun getMiniFloatView(data: FloatData): BaseFloatView? {
        return getService().getMiniFloatView(data)
    }

    /**
     * The set is passed through unchanged; an empty set gives whatever the current service returns
     * for it.
     */
    override fun hasUsers(uidSet: Set<Long>): Boolean {
        return getService().hasUsers(uidSet)
    }

    override fun getMicModePair(): Pair<RoomMicMode, RoomMicMode>? {
        return getService().getMicModePair()
    }

    override fun getMicLabel(position: Int): String? {
        return getService().getMicLabel(position)
    }

    override val isMicLocked: Boolean
        get() = getService().isMicLocked
    override val isSpeakerOn: Boolean
        get() = getService().isSpeakerOn
    override val isMuted: Boolean
        get() = getService().isMuted
    override val roomMembers: List<UserMicStatus>
        get() = getService().roomMembers
    override fun getGiftController(owner: LifecycleOwner): RoomToggleState? {
        return getService().getGiftController(owner)
    }

    override fun getRoomController(owner: LifecycleOwner): RoomListSource? {
        return getService().getRoomController(owner)
    }

    override val isRoomClosed: Boolean
        get() = getService().isRoomClosed
    /**
     * Returns the service's Result2<Long> as is; under the fallback it is a failure, not a time
     * value.
     */
    override suspend fun fetchServerTime(): Result2<Long> {
        return getService().fetchServerTime()
    }

    override fun getRoomEventController(owner: LifecycleOwner): PlayCenterDataSource? {
        return getService().getRoomEventController(owner)
    }

    override fun clearRoomCache() {
        getService().clearRoomCache()
    }

    /**
     * The returned set comes straight from the service and is not copied here.
     */
    override fun getOnlineUserIds(): Set<Long> {
        return getService().getOnlineUserIds()
    }
}
