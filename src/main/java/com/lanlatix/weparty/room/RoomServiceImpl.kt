/*
 * Connects the app's room module to the room SDK controllers, the global broadcast manager, the
 * play-center manager and the room HTTP service, mostly by forwarding each query or action to one
 * of them. Room state changes arrive through onRoomStateChanged and go out to roomStateListeners.
 * This object registers itself with the SDK only while that list holds at least one listener, so
 * addRoomInfoObserver and removeRoomInfoObserver have to be called in pairs. The HTTP helpers turn
 * network replies into Resource values, and most failures from the hot-room calls become
 * DownloadError. onLogin and onLogout bracket a signed-in session.
 */
package com.lanlatix.weparty.room

import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.room.playcenter.PlayCenterDataSource
import com.lanlatix.weparty.module.room.IRoomService
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.room.sdk.data.RoomType
import floatdata.FloatData
import playcenterviewmodel.PlayCenterViewModel
import resource.toResult2
import resource.DownloadError
import resource.Resource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.media.MediaRequest
import com.lanlatix.frame.media.MediaOperator
import com.lanlatix.frame.media.MediaOption
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomNoJoinedError
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.weparty.App
import com.lanlatix.weparty.media.MediaType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.entereffect.manager.enterEffectManager
import com.lanlatix.weparty.room.attr.viewmodel.IRoomAttrViewModel
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.module.room.data.RoomListType
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.invite.manager.getInvitedBellManager
import com.lanlatix.weparty.room.invite.manager.getInvitedBellService
import com.lanlatix.weparty.room.invite.view.InvitedBellFloatView
import com.lanlatix.weparty.room.minimize.manager.getMinimizeRoomManager
import com.lanlatix.weparty.room.minimize.view.MinimizedRoomFloatView
import com.lanlatix.weparty.room.playcenter.manager.getPlayCenterManager
import com.lanlatix.weparty.room.roomlist.viewmodel.IRoomListViewModel
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.service.KeepForegroundService
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.room.micseat.globalbroadcast.manager.GlobalBroadcastManager
import app.room.callback.RoomFlowListener as RoomStateListener
import com.lanlatix.frame.room.state.StateChangeListener as RoomInfoObserver
import listener.SeatListener
import resource.toResource
import app.util.collect.ObserverList
import floatdata.BaseFloatData
import app.room.FlowStateInfo
import protocol.RoomInfoRequest
import service.RoomHttpService
import kotlin.random.Random

/**
 * The room module's service (module RoomModule's IRoomService): bridges it to the room SDK, and fans controller
 * room-state events out to its own listener list. The members no built file calls keep the module's fallback answers.
 */
class RoomServiceImpl : IRoomService by RoomModule.emptyService(), RoomInfoObserver {
    /**
     * Shared by addRoomInfoObserver, removeRoomInfoObserver and onRoomStateChanged; its size
     * decides whether this object is subscribed to the SDK room state.
     */
    private val roomStateListeners = ObserverList<RoomStateListener>()

    /**
     * Resolved from the app network service on first use, so nothing network-related is built
     * until an HTTP helper runs.
     */
    private val roomHttpService: RoomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    /**
     * The enter-effect manager starts listening for entry pushes (it keeps them until a room screen
     * takes them); then the login hooks for the minimize, invited-bell service and invited-bell
     * manager run in this order.
     */
    fun onLogin() {
        enterEffectManager.init()
        getMinimizeRoomManager().register()
        getInvitedBellService().onLogin()
        getInvitedBellManager().onLoginDone()
    }

    /**
     * Tears down session state in a fixed order: the SDK room service is reset first, then the
     * invite bell, broadcasts and play center are cleared.
     */
    fun onLogout() {
        getRoomService().reset()
        getInvitedBellManager().clear()
        GlobalBroadcastManager.getInstance().stopAll()
        getPlayCenterManager().clear()
    }

    fun getRoomInfoObserver(): RoomServiceImpl {
        return this
    }

    /**
     * Builds one request from the whole id set, so callers get every room in a single call. On
     * success the reply's infos become a map keyed by roomId, and a later entry with the same id
     * replaces an earlier one. A reply with no data or no infos still succeeds, with an empty map.
     * A failure is passed through unchanged.
     */
    suspend fun getRoomInfo(
        roomIds: Set<Long>,
        syncFromServer: Boolean
    ): Resource<Map<Long, WPRoomInfo>> {
        val request = RoomInfoRequest(roomIds.toList(), syncFromServer)
        val response = roomHttpService.getRoomInfo(request).toResource()
        return when (response) {
            is Resource.Success -> Resource.Success(HashMap<Long, WPRoomInfo>().apply {
                response.data.data?.infos?.forEach {
                    put(it.roomId, it)
                }
            })
            is Resource.Failure -> response
        }
    }

    override fun getService(): IRoomService = this

    /** The home's start-up, for the signed-in user. */
    override fun init() = onLogin()

    override fun getCurrentRoomId(): Long? = currentRoomId()

    /**
     * Finds the RoomType whose type code equals the current room's roomType. The result is null
     * when there is no current room info or when no enum value matches.
     */
    override fun getRoomType(): RoomType? =
        currentRoomInfo()?.let { info -> RoomType.values().firstOrNull { it.type == info.roomType } }

    /** The channel the room was joined from. */
    override fun getRoomCode(): String? = getRoomService().getJoinController().channelName

    /**
     * The rtcToken argument is passed as the channel id to getRtcToken, and the Resource it
     * returns is converted to a Result2.
     */
    override suspend fun joinMediaChannel(rtcToken: String, rtcType: RtcType): Result2<String> =
        getRtcToken(rtcToken, rtcType).toResult2()

    override fun getFloatView(data: FloatData): BaseFloatView? = createMinimizedRoomView(data)

    override fun getMiniFloatView(data: FloatData): BaseFloatView? = createInvitedBellView(data)

    /**
     * The owner must also be a ViewModelStoreOwner, or the cast throws ClassCastException. The
     * same PlayCenterViewModel instance comes back for the same owner's store.
     */
    override fun getRoomEventController(owner: LifecycleOwner): PlayCenterDataSource? =
        ViewModelProvider(owner as ViewModelStoreOwner)[PlayCenterViewModel::class.java]

    /**
     * Only ROOM_IN and ROOM_LEAVE are forwarded to listeners; every other target state is dropped.
     * Both events carry the roomId from flowStateInfo and the whole info object.
     */
    override fun onRoomStateChanged(
        fromState: RoomState,
        toState: RoomState,
        flowStateInfo: FlowStateInfo
    ) {
        when(toState) {
            RoomState.ROOM_IN -> roomStateListeners.forEach {
                it.onRoomIn(flowStateInfo.roomId, flowStateInfo)
            }
            RoomState.ROOM_LEAVE -> roomStateListeners.forEach {
                it.onRoomLeaved(flowStateInfo.roomId, flowStateInfo)
            }
            else -> {

            }
        }
    }

    fun currentRoomInfo(): RoomInfo? {
        return getRoomService().roomInfo
    }

    fun currentRoomId(): Long? {
        return getRoomService().roomId
    }

    fun currentRoomIdResult(): Resource<Long> {
        return getRoomService().getJoinController().roomIdResult.toResource()
    }

    /**
     * Returns null while the SDK has no room id. Otherwise the pair holds the seat controller's
     * micMode first and its micLayout second.
     */
    fun currentRoomMicModes(): Pair<RoomMicMode, RoomMicMode>? {
        getRoomService().roomId ?: return null
        return Pair(getRoomService().getSeatController().micMode, getRoomService().getSeatController().micLayout)
    }

    fun isCurrentUserInRoom(): Boolean {
        val uid = ProfileManager.Defaults.currentUid()
        return getRoomService().getJoinController().isInRoom()
    }

    fun isCurrentUserOwner(): Boolean {
        val uid = ProfileManager.Defaults.currentUid()
        return getRoomService().isOwner(uid)
    }

    fun isMicSeatUsing(): Boolean {
        return GlobalBroadcastManager.getInstance().isSeatUsing
    }

    fun isMicSeatOpenedBy(): Boolean {
        return GlobalBroadcastManager.getInstance().isSeatOpened()
    }

    fun isMicOpen(): Boolean {
        return GlobalBroadcastManager.getInstance().isOpen
    }

    override val isInRoom: Boolean
        get() = getRoomService().getJoinController().isInRoom()

    /**
     * An empty set gives false rather than a vacuous true. For {3, 8}, if the member controller
     * reports 8 as not in the room, the result is false; the answer is true only when every uid is
     * present.
     */
    fun isUidSetInRoom(uidSet: Set<Long>): Boolean {
        if (uidSet.isEmpty()) return false
        if (uidSet.any {
                !getRoomService().getMemberController().isInRoom(it)
            }) {
            return false
        }
        return true
    }

    fun getMicIndex(uid: Long): MicIndex {
        return getRoomService().getSeatController().getMicIndexOfUser(uid)
    }

    fun isGlobalBroadcastOn(): Boolean {
        return GlobalBroadcastManager.getInstance().isOn
    }

    fun isMicMuted(withUserList: String?): Boolean {
        return GlobalBroadcastManager.getInstance().isMuted(withUserList)
    }

    /**
     * Asks the join controller for a token for channelId and the given RTC type, and wraps the
     * answer as a Resource.
     */
    suspend fun getRtcToken(channelId: String, rtcType: RtcType): Resource<String> {
        return getRoomService().getJoinController().getChannelToken(channelId, rtcType).toResource()
    }

    override suspend fun joinChannel(reason: JoinChannelReason): Result2<Any?> {
        return getRoomService().getJoinController().awaitJoinChannel(reason)
    }

    override suspend fun leaveChannel(reason: LeaveChannelReason) {
        getRoomService().getJoinController().leaveChannel(reason)
    }

    /**
     * Succeeds only in the CHANNEL_IN state; in every other state it fails with RoomNoJoinedError.
     */
    suspend fun getMediaStatusResult(): Resource<Any> {
        return if (getRoomService().roomState == RoomState.CHANNEL_IN) Resource.Success(Any()) else Resource.Failure(RoomNoJoinedError())
    }

    fun addListener(l: SeatListener) {
        getRoomService().getSeatController().addListener(l)
    }

    fun removeListener(l: SeatListener) {
        getRoomService().getSeatController().removeListener(l)
    }

    /**
     * The first listener added also subscribes this object to the SDK room state, so later
     * listeners share that one subscription.
     */
    fun addRoomInfoObserver(l: RoomStateListener) {
        roomStateListeners.register(l)
        if (roomStateListeners.hasOnlyOne()) {
            getRoomService().addRoomStateListener(this)
        }
    }

    /**
     * The check runs before unregistering: if the list holds exactly one entry at that moment, the
     * SDK subscription is dropped, and then the listener is removed.
     */
    fun removeRoomInfoObserver(l: RoomStateListener) {
        if (roomStateListeners.hasOnlyOne()) {
            getRoomService().removeRoomStateListener(this)
        }
        roomStateListeners.unregister(l)
    }

    /**
     * Each call builds a new anonymous operator, and every method reads the SDK's state at the
     * time it is called.
     */
    fun getMediaOperator(): MediaOperator = object : MediaOperator {
        override fun currentRoomId(): Long? {
            return getRoomService().roomId
        }

        override fun mediaOption(): MediaOption = MediaOption(
            MediaRequest(MediaType.CHAT_ROOM.type, ResourceUtil.getString(R.string.room_chat)),
            false
        )

        /**
         * 加入媒体
         */
        override suspend fun joinMedia(): Resource<Any> {
            // Joins with the REJOIN_RUNNABLE reason and converts the join result to a Resource.
            return getRoomService().getJoinController().awaitJoinChannel(JoinChannelReason.REJOIN_RUNNABLE).toResource()
        }

        /**
         * 是否正在媒体中
         */
        override suspend fun isMediaActive(): Boolean {
            return getRoomService().roomState == RoomState.CHANNEL_IN
        }

        /**
         * 离开媒体
         */
        override suspend fun leaveMedia(): Resource<Any> {
            // Leaves with the INITIATIVE reason and reports success whatever the leave call did.
            getRoomService().getJoinController()
                .leaveChannel(LeaveChannelReason.INITIATIVE)
            return Resource.Success(Any())
        }
    }

    fun startKeepAliveService() {
        KeepForegroundService.startKeepRoomForeground()
    }

    fun stopKeepAliveService() {
        KeepForegroundService.stopKeepRoomForeground()
    }

    /**
     * When the app goes to the background, this stops the global broadcast and play-center
     * playback; the keep-alive service itself is left as it is.
     */
    fun onAppBackgroundKeepAlive() {
        GlobalBroadcastManager.getInstance().stop()
        getPlayCenterManager().stopPlay()
    }

    /**
     * The same RoomListViewModel instance comes back for the same owner, built through
     * RoomViewModelFactory the first time.
     */
    fun roomListViewModel(owner: ViewModelStoreOwner): IRoomListViewModel {
        return ViewModelProvider(owner, RoomViewModelFactory())[RoomListViewModel::class.java]
    }

    fun roomAttrViewModel(owner: ViewModelStoreOwner): IRoomAttrViewModel {
        return ViewModelProvider(owner, RoomViewModelFactory())[RoomAttrViewModel::class.java]
    }

    fun createMinimizedRoomView(data: BaseFloatData): BaseFloatView {
        return MinimizedRoomFloatView(data)
    }

    fun createInvitedBellView(data: BaseFloatData): BaseFloatView {
        return InvitedBellFloatView(data)
    }

    /**
     * Requests the popular room list and takes its first id. For example, roomIds [7, 9, 4] give
     * Success(7). An empty or missing id list, or a request failure, gives Failure(DownloadError).
     */
    suspend fun getTop1HotRoomId(): Resource<Long> {
        val roomListType = RoomListType.Popular
        val response = roomHttpService.getRoomList(roomListType.value, 0, 3).toResource()
        when(response) {
            is Resource.Success -> {
                if (response.data.data?.roomIds.isNullOrEmpty()) return Resource.Failure(DownloadError())
                response.data.data?.roomIds?.let { idList ->
                    val roomId = idList.getOrNull(0)

                    return if (roomId != null){
                        Resource.Success(roomId)
                    } else {
                        Resource.Failure(DownloadError())
                    }
                }
            }
            is Resource.Failure -> return Resource.Failure(DownloadError())
        }
        // Reached only when the Success branch did not return.
        return Resource.Failure(DownloadError())
    }

    /**
     * Requests the same popular list as getTop1HotRoomId but picks a uniformly random index. With
     * three ids the index is 0, 1 or 2, so each room is picked about a third of the time.
     */
    suspend fun getRandomHotRoomId(): Resource<Long> {
        val roomListType = RoomListType.Popular
        val response = roomHttpService.getRoomList(roomListType.value, 0, 3).toResource()
        when(response) {
            is Resource.Success -> {
                val size = response.data.data?.roomIds?.size
                // The size check comes first so that random is never called on an empty range,
                // which would throw.
                if (size == null || size == 0) return Resource.Failure(DownloadError())
                val index = (0 until size).random(Random)
                response.data.data?.roomIds?.let { idList ->
                    val roomId = idList.getOrNull(index)

                    return if (roomId != null){
                        Resource.Success(roomId)
                    } else {
                        Resource.Failure(DownloadError())
                    }
                }
            }
            is Resource.Failure -> return Resource.Failure(DownloadError())
        }
        return Resource.Failure(DownloadError())
    }

    /**
     * A successful reply with no data counts as closed (false); a request failure is passed
     * through unchanged.
     */
    suspend fun isSuperMicOpen(): Resource<Boolean> {
        return when (val response = roomHttpService.superMicStatus().toResource()) {
            is Resource.Success -> Resource.Success(response.data.data?.isOpen() ?: false)
            is Resource.Failure -> response
        }
    }
}
