package com.lanlatix.frame.room.service.impl

import app.common.Result2
import app.room.FlowStateInfo
import app.util.collect.ObserverList
import callback.RoomCallback
import com.lanlatix.frame.media.MediaFacade
import com.lanlatix.frame.media.data.ClientRole
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.room.controller.impl.BaseRoomController
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomNoJoinedError
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.room.state.StateChangeListener
import controller.AttrController
import controller.DeviceController
import controller.JoinController
import controller.MemberController
import controller.SeatController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import listener.AttrListener
import listener.DeviceListener
import listener.JoinListener
import listener.MemberListener
import listener.SeatListener
import supplier.StatReporter
import supplier.Supplier

/**
 * The room SDK: one room service holds the controllers of the room the user is in (join, attributes, members,
 * seats, device) and is the context each of them is given. Each room state change that the join controller makes
 * (notifyRoomStateChanged) reaches the flow's observers: every controller (room in: onRoomIn, room out: onRoomLeave)
 * and each StateChangeListener added with addRoomStateListener.
 */
abstract class BaseRoomService(private val supplier: Supplier) {

    abstract fun getJoinController(): JoinController<JoinListener>

    abstract fun getAttrController(): AttrController<AttrListener>

    abstract fun getMemberController(): MemberController<MemberListener>

    abstract fun getSeatController(): SeatController<SeatListener>

    abstract fun getDeviceController(): DeviceController<DeviceListener>

    /** The modules added beside the controllers. */
    open fun getModules(): List<RoomModule<out RoomCallback>> = emptyList()

    private val controllers: List<Any?>
        get() = listOf(getJoinController(), getAttrController(), getMemberController(), getSeatController(), getDeviceController())

    private val stateListeners = ObserverList<StateChangeListener>()

    /** Called once, before the first use (getRoomService()). */
    open fun initialize() {
        (getJoinController() as? StateChangeListener)?.let { stateListeners.add(it) }
        stateListeners.add(object : StateChangeListener {
            override fun onRoomStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {
                when (toState) {
                    RoomState.ROOM_IN -> {
                        // Every controller starts the new room's flow (the seats reset there) before any handles the
                        // join's answer: the member controller's online info puts the owner on the seat controller's
                        // owner seat, which a later reset would wipe.
                        val all = controllers.filterIsInstance<BaseRoomController<*>>()
                        all.forEach { it.onRoomFlowStart(flowStateInfo) }
                        all.forEach { it.onExitFlow(flowStateInfo) }
                    }
                    RoomState.ROOM_LEAVE -> controllers.forEach { (it as? BaseRoomController<*>)?.onRoomLeave(flowStateInfo) }
                    else -> {}
                }
            }
        })
    }

    /** The user signed out: each controller forgets the room. */
    open fun reset() {
        controllers.forEach { (it as? BaseRoomController<*>)?.onClear() }
    }

    fun addRoomStateListener(l: StateChangeListener) = stateListeners.add(l)

    fun removeRoomStateListener(l: StateChangeListener) = stateListeners.remove(l)

    // ---- the context the controllers read ----

    val uid: Long get() = supplier.getUid()

    fun environment(): Supplier = supplier

    val mediaEngine: MediaFacade get() = supplier.getMediaService()

    val reporter: StatReporter get() = supplier.getStatReporter()

    /** The signed-in user (session, userInfo, currentUser, appContext.userManager). */
    val session = Session()
    val userInfo: Session get() = session
    val currentUser: Session get() = session
    val appContext = AppContext()

    inner class AppContext {
        val userManager: Session get() = session
    }

    inner class Session {
        val uid: Long get() = supplier.getUid()
        val reporter: StatReporter get() = supplier.getStatReporter()
        fun currentUid(): Result2<Long> = supplier.getUid().let { if (it > 0L) Result2.Success(it) else Result2.Failure(RoomNoJoinedError()) }
    }

    /** The flow: its observers, and the UI work it started (cancelled when the channel is left). */
    val flow = Flow()

    inner class Flow {
        val observers: List<StateChangeListener> get() = stateListeners.snapshot()
        val ui = UiJobs()
    }

    class UiJobs : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.UI) {
        fun cancelAll() = coroutineContext.cancelChildren()
    }

    /** The voice engine as the device and seat controllers drive it. */
    private val audio = Audio()

    fun audioEngine(): Audio = audio

    inner class Audio {
        /** The engine has no switch of its own for the remote audio, so this keeps the state. */
        var playerMuted = false
            private set

        fun enableAudio(enabled: Boolean) = mediaEngine.setAudioEnabled(enabled)
        fun enableLocalAudio(enabled: Boolean) = mediaEngine.setAudioEnabled(enabled)
        fun setRecordingVolume(volume: Int) = mediaEngine.setMuted(volume == 0)
        fun setPlayerMuted(muted: Boolean) { playerMuted = muted }
    }

    val rtc = Rtc()

    inner class Rtc {
        fun setClientRole(role: ClientRole) =
            mediaEngine.setRole(if (role == ClientRole.CLIENT_ROLE_BROADCASTER) RtcRole.BROADCASTER else RtcRole.AUDIENCE)
    }

    /** The voice engine type of the joined room. */
    val rtcState = RtcState()

    inner class RtcState {
        val currentRtcType: RtcType get() = mediaEngine.getRtcType()
        fun setRtcType(type: RtcType) = mediaEngine.setRtcType(type)
    }

    /** The room settings of this app: stayInChannel keeps the user in the media channel when he is alone. */
    private val roomConfig = RoomConfig()

    fun getRoomConfig(): RoomConfig = roomConfig

    class RoomConfig {
        var stayInChannel = false
        fun isStayInChannel(): Boolean = stayInChannel
    }

    // ---- the joined room ----

    /** The members' roles in the joined room, read from its info: its owner, its admins, every other an audience. */
    val memberStore = MemberStore()

    inner class MemberStore {
        val roleManager = RoleManager()
    }

    inner class RoleManager {
        fun getRole(uid: Long): MemberRoomRole {
            val info = roomInfo ?: return MemberRoomRole.UNKNOWN
            return when {
                info.ownerUid == uid -> MemberRoomRole.OWNER
                info.adminList?.contains(uid) == true -> MemberRoomRole.ADMIN
                else -> MemberRoomRole.AUDIENCE
            }
        }

        /** The signed-in user's role changed: the member controller tells its listeners. */
        fun onRoleChanged(before: MemberRoomRole?, after: MemberRoomRole?) {
            if (before != null && after != null) getMemberController().notifySelfRoleChanged(before, after)
        }
    }

    val roomId: Long? get() = getJoinController().roomId

    val roomInfo: RoomInfo? get() = getJoinController().roomInfo

    val roomState: RoomState get() = getJoinController().roomState

    fun isJoined(roomId: Long?): Boolean = roomId != null && roomId == this.roomId && getJoinController().isInRoom()

    fun isOwner(uid: Long): Boolean = roomInfo?.ownerUid == uid
}
