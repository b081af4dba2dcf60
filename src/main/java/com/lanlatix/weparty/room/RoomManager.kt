package com.lanlatix.weparty.room

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.room.attr.viewmodel.IRoomAttrViewModel
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.micseat.globalbroadcast.manager.RoomGlobalBroadcastManager
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import app.room.callback.RoomFlowListener as RoomStateListener
import resource.Resource
import resource.toResource

/**
 * The room module's service (RoomServiceImpl) under the names its callers use: the room the user is in, its
 * info and seats, entering and leaving its channel, the room screens' view models, the listeners of
 * room in/out, and the user's global-broadcast switches.
 */
object RoomManager {
    // The instance the room module loaded as its service, so that the module's callers and these share its listeners.
    private val service by lazy { RoomModule.service as? RoomServiceImpl ?: RoomServiceImpl() }

    private val globalBroadcast by lazy { RoomGlobalBroadcastManager.getInstance().apply { initRoomGlobalBroadcastData() } }

    // ---- the current room ----

    fun currentRoomId(): Long? = service.currentRoomId()
    fun getRoomId(): Long? = currentRoomId()
    fun getCurrentRoomId(): Long? = currentRoomId()
    fun roomIdOrNull(): Long? = currentRoomId()
    fun getJoinedRoomId(): Long? = currentRoomId()

    val roomId: Long?
        @JvmName("roomIdValue") get() = currentRoomId()
    val currentRoomId: Long?
        @JvmName("currentRoomIdValue") get() = currentRoomId()

    fun isInRoom(): Boolean = service.isInRoom

    fun currentRoomInfo(): RoomInfo? = service.currentRoomInfo()

    /** The uid the room is known by: its owner's. */
    fun getCurRoomUid(): Long? = currentRoomInfo()?.ownerUid

    fun isRoomOwner(): Boolean = service.isCurrentUserOwner()

    fun micModes(): Pair<RoomMicMode, RoomMicMode>? = service.currentRoomMicModes()

    fun getMicIndex(uid: Long): MicIndex = service.getMicIndex(uid)

    fun isMicOn(): Boolean = service.isMicOpen()

    suspend fun getHotRoomId(): Resource<Long> = service.getRandomHotRoomId()

    suspend fun joinChannel(reason: JoinChannelReason) = service.joinChannel(reason).toResource()

    suspend fun leaveChannel(reason: LeaveChannelReason) = service.leaveChannel(reason)

    /** Shows the owner who entered unseen to the room. */
    suspend fun breakInvisible(): Resource<Any> = getRoomService().getJoinController().breakInvisibleJoin().toResource()

    /** Signs the room service out (the user logged out). */
    fun clear() = service.onLogout()

    // ---- room in/out ----

    fun addRoomStateListener(l: RoomStateListener) = service.addRoomInfoObserver(l)
    fun addStateListener(l: RoomStateListener) = addRoomStateListener(l)
    fun removeRoomStateListener(l: RoomStateListener) = service.removeRoomInfoObserver(l)

    // ---- the screens' view models ----

    fun createRoomListViewModel(owner: ViewModelStoreOwner): RoomListViewModel? =
        service.roomListViewModel(owner) as? RoomListViewModel

    fun roomAttrViewModel(owner: ViewModelStoreOwner): IRoomAttrViewModel = service.roomAttrViewModel(owner)
    fun roomAttrViewModelOf(owner: ViewModelStoreOwner): IRoomAttrViewModel = roomAttrViewModel(owner)
    fun getRoomAttrViewModel(owner: ViewModelStoreOwner): IRoomAttrViewModel = roomAttrViewModel(owner)

    // ---- the user's global-broadcast switches ----

    /** Whether the user lets a room-wide notify of this uri (gift, lucky fruit, slot) show. */
    fun isAllowedNotify(uri: String): Boolean = globalBroadcast.canBroadcast(uri)

    /** Treasure notifies of status 1 and 2. */
    fun isStatusOneEnabled(): Boolean = globalBroadcast.isLevel1TreasureEnabled()
    fun isStatusTwoEnabled(): Boolean = globalBroadcast.isLevel2TreasureEnabled()
}
