/*
 * Keeps the room's mic seat state in step with the server and reports it to SeatListener
 * observers. Seat lists come from the MIC_PUSH socket push or from getMicSeatsInfo, and both go
 * through handleMicSeatsInfo. That method drops lists for another room or with a version no newer
 * than the stored one, rebuilds micSeatMap and micUserSeatMap, and switches the local user between
 * broadcaster and audience when their own seat appears or disappears. Speaking state is kept in
 * speakingUidMap, keyed by seat index, and diffed so that only start and stop changes are
 * dispatched. onFlowStart resets the state and subscribes the three push listeners and the device
 * listener, and onFlowStop unsubscribes them.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.media.data.ClientRole
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.room.controller.impl.BaseRoomController
import com.lanlatix.frame.room.data.MicMuteReason
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.storage.cache.TimeoutLruCache
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.MicModeKey
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.MicSeatStatus
import com.lanlatix.weparty.room.data.RoomMicIndexUnSupportError
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.module.room.data.SeatInviteNotifyType
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.stat.RoomDurationReporter
import context.RoomContext
import controller.MemberController
import controller.SeatController
import app.room.FlowStateInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.DeviceListener
import listener.MemberListener
import listener.SeatListener
import log.Logger as AppLog
import app.socket.ApiResponse
import app.room.model.MicSeatsNotify as MicPushData
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import com.lanlatix.weparty.module.room.data.MicSeatsInfo
import app.room.model.MicSeatListenNotify as MicUserKickNotify
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import app.room.model.MemberSpeaking as SpeakingUser
import app.room.model.MicSeatInviteNotify as UserMicInvitedNotify
import seat.ludoInfoFrom
import seat.ludoGameInfo
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import app.room.model.toRoomMemberOrNull
import service.RoomHttpService as RoomSeatHttpService
import service.RoomSocketService as RoomSeatSocketService

private const val TAG = "tag_room_seat"

/**
 * Acts as the room's seat controller and, once onFlowStart registers it with the device
 * controller, also receives mute and speaking callbacks as a DeviceListener.
 */
class WPSeatController(ctx: RoomContext) : BaseRoomController<SeatListener>(ctx), SeatController<SeatListener>, DeviceListener {

    /**
     * The JvmName annotation gives the Java getter of this property the name roomContextValue.
     */
    @get:JvmName("roomContextValue")
    val roomContext: RoomContext = ctx

    // 房间麦位版本号
    private var micSeatsVersion = 0L

    // 本人的麦位信息
    private var selfMicSeat: MicSeatInfo? = null

    // 麦位相关的socket请求使用
    private val roomSocketService by lazy {
        // Created on first use, so the network service is only looked up when a seat socket call
        // is actually made.
        App.instance.getNetworkService().getSocketService(RoomSeatSocketService::class.java)
    }
    // 给麦位相关的http请求使用
    private val roomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomSeatHttpService::class.java)
    }

    // 房间麦位列表
    private var micSeatMap: MutableMap<Int, MicSeatInfo> = hashMapOf()

    // 房间麦位玩家列表
    private var micUserSeatMap: MutableMap<Long, MicSeatInfo> = hashMapOf()

    // 当前正在说话的麦位列表
    // Key: 麦位index
    // Value: uid
    private var speakingUidMap = hashMapOf<Int, Long>()

    // 当前麦模式类型
    override var micMode: RoomMicMode = RoomMicMode.ROOM_MIC_NORMAL

    // 当前麦位布局
    override var micLayout: RoomMicMode = RoomMicMode.ROOM_MIC_8_LAYOUT

    // 邀请上麦历史缓存。缓存有效期内相同用户的上麦邀请仅显示一次浮窗
    private val inviteHistoryCache: TimeoutLruCache<Long, Boolean> by lazy {
        // Created lazily; the INVITE branch of micSeatInviteNotify reads and writes it keyed by
        // inviter uid, and resetMicSeats clears it.
        InviteHistoryCacheFactory()
    }

    // 房间当前的roomId
    private val currentRoomId: Long?
        get() = roomContext.roomId

    // 麦位信息列表推送
    private val micPushListener = object : PushListener<MicPushData>() {

        private val uri = "MIC_PUSH"

        override fun getUri() = uri

        // Any non-null payload is accepted here, because the room id and version checks happen
        // later in handleMicSeatsInfo.
        override fun accept(data: MicPushData?): Boolean {
            return data != null
        }

        override fun onNotify(data: MicPushData) {
            // The push carries member info, so members and decorations are updated, but
            // reqDecorInfo keeps its default of false, so no extra profile fetch runs.
            handleMicSeatsInfo(data.roomId, data.micInfo, data.micUserInfo)
        }
    }

    // 用户被踢下麦位的通知
    private val micSeatListenNotify = object : PushListener<MicUserKickNotify>() {

        private val uri = "MICUSER_KICK_NOTIFY"

        override fun getUri() = uri

        override fun accept(data: MicUserKickNotify?): Boolean {
            if (data != null) {
                val serverRoomId = data.roomId
                val localRoomId = currentRoomId
                // A kick notice is taken only when a room is joined, it names that room, and the
                // kicked uid is the local user; with no current room id every notice is rejected.
                if (localRoomId != null && serverRoomId == localRoomId && data.kickedUid == roomContext.userInfo.uid) {
                    return true
                }
            }
            return false
        }

        override fun onNotify(data: MicUserKickNotify) {
            // Only forwards the notice; the seat maps themselves change when the next seat list
            // arrives.
            notifier.dispatch { it.onMicUserKicked(data) }
        }
    }

    // 上麦邀请通知
    private val micSeatInviteNotify = object : PushListener<UserMicInvitedNotify>() {

        private val uri = "USER_MIC_INVITED_NOTIFY"

        override fun getUri() = uri

        override fun accept(data: UserMicInvitedNotify?): Boolean {
            if (data != null) {
                val serverRoomId = data.roomId
                val localRoomId = currentRoomId
                if (localRoomId != null && serverRoomId == localRoomId) {
                    // Inside the current room, the notice is accepted when the local user is
                    // either the inviter or one of the invited uids.
                    var needOk = data.inviter == roomContext.userInfo.uid || data.invitedUids.contains(roomContext.userInfo.uid)
                    return needOk
                }
            }
            return false
        }

        override fun onNotify(data: UserMicInvitedNotify) {
            // Notify types other than INVITE and GAME_INVITE are ignored.
            when (data.notifyType) {
                // 上麦邀请信息
                SeatInviteNotifyType.INVITE.type -> {
                    // Repeat invites from the same inviter are dropped silently while the cache
                    // still holds them, so an inviter who sends two invites in a row produces only
                    // one onMicSeatInvited.
                    if (inviteHistoryCache.get(data.inviter) == true) return
                    inviteHistoryCache.put(data.inviter, true)
                    notifier.dispatch { it.onMicSeatInvited(data) }
                }
                // 排位游戏邀请通知
                SeatInviteNotifyType.GAME_INVITE.type -> {
                    // A game invite is acted on only when its mode id resolves to the ludo room;
                    // missing mode info or unparsable ludo info ends the handling without any
                    // notice.
                    if (RoomMicMode.findModeById(data.roomMicMode) == RoomMicMode.ROOM_MIC_LUDO_ROOM) {
                        val micModeInofMap = data.micModeInfo ?: return
                        val ludoInfo = ludoInfoFrom(micModeInofMap) ?: return
                        onReceiveLudoInvite(data, ludoInfo.ludoGameInfo)
                    }
                }
                else -> {}
            }
        }
    }

    // 房间成员管理类
    private val memberController: MemberController<MemberListener> by lazy {
        // Resolved lazily, on first use in updateMicUserInfo.
        roomContext.getMemberController()
    }

    /**
     * Sends a stop event for every seat still marked as speaking and then empties the map, so the
     * next onUsersSpeaking treats every speaker as new.
     */
    override fun clearMicSeatSpeaking() {
        launch {
            //通知麦位列表变化，麦位移除
            val removeSpeakersList = ArrayList<SpeakingUser>(speakingUidMap.size)
            speakingUidMap.forEach {
                removeSpeakersList.add(SpeakingUser(it.key, it.value, false))
            }
            notifier.dispatch { it.onMicSeatSpeaking(removeSpeakersList) }
            speakingUidMap.clear()
        }
    }

    /**
     * Turns device speaker ids into seat index to uid pairs. The self id is dropped while the mic
     * is muted, users without an entry in micUserSeatMap are dropped, and so are MUTE seats.
     * Example: ids {5, 9}, where 5 sits on seat 2 and 9 is not seated, give {2: 5}.
     */
    override fun onUsersSpeaking(uidSet: Set<Int>) {
        super.onUsersSpeaking(uidSet)
        launch {
            //key: 麦位index
            //value: uid
            val speakingMap = uidSet.asSequence().filter { uid ->
                //本人闭麦时不算说话
                !isSelfUid(uid) || !roomContext.getDeviceController().isUserMicMuted()
            }.filter { uid ->
                //只处理在麦上的用户
                micUserSeatMap.containsKey(uid.toLong())
            }.mapNotNull { uid ->
                micUserSeatMap[uid.toLong()]
            }.filter {
                it.micStatus != MicSeatStatus.MUTE.status
            }.associate { it.micIndex to it.uid }

            handleMicSeatSpeaking(speakingMap)
        }
    }

    /**
     * Keeps the cached owner seat if it already holds ownerUid and otherwise builds one for that
     * uid. If the local user is the owner, they become broadcaster at once, without waiting for a
     * seat list.
     */
    override fun onOwnerInRoom(ownerUid: Long) {
        launch {
            val micIndex = MicIndex.OWNER
            val ownerMicInfo = micSeatMap[micIndex.index].takeIf {
                it?.uid == ownerUid
            } ?: MicSeatInfo.createWithUid(ownerUid)
            micSeatMap[micIndex.index] = ownerMicInfo
            if (roomContext.userInfo.uid == ownerUid) {
                micUserSeatMap[ownerUid] = ownerMicInfo
                selfMicSeat = ownerMicInfo
                selfMicSeatOn(selfMicSeat!!)
            }
            notifyMicSeatsChanged()
        }
    }

    /**
     * Returns a copy, so later rebuilds of micSeatMap do not change what the caller holds.
     */
    override fun getMicSeats(): Map<Int, MicSeatInfo> = micSeatMap.toMap()

    /**
     * Fails early when no room is joined, returning the join failure as it is, and rejects
     * MIC_OFF. Otherwise it sends the operation over the socket and dispatches onSeatOperate with
     * the result, whether or not it succeeded. The local seat maps change only when a later seat
     * list arrives.
     */
    override suspend fun seatOperate(operate: MicOperate, index: MicIndex, uid: Long): Result2<ApiResponse<Any>> {
        val roomIdResult: Result2<Long> = roomContext.getJoinController().roomIdResult
        if (roomIdResult is Result2.Failure) return roomIdResult
        if (index == MicIndex.MIC_OFF) {
            return Result2.Failure(RoomMicIndexUnSupportError())
        }
        roomIdResult as Result2.Success
        val roomId = roomIdResult.data
        val result = roomSocketService.seatOperate(roomId, operate.op, index.index, uid)
        AppLog.logRlt(TAG, "seatOperate, op:${operate.op}, index:${index.index}, uid:$uid", result)
        notifier.dispatch { it.onSeatOperate(operate, index, uid, result) }
        return result
    }

    /**
     * Scans seat indices MIC_1 through MIC_12 in ascending order, skipping the super mic. A seat
     * qualifies only if micSeatMap holds it, it is not locked and it is empty.
     */
    override fun findAvailableMicIndex(): MicIndex? {
        (MicIndex.MIC_1.index..MicIndex.MIC_12.index).forEach { index ->
            //跳过超级麦
            if (index == MicIndex.SUPER_MIC.index) return@forEach
            // 找到第一个可用的麦位
            val micSeatInfo = micSeatMap[index]
            // A missing seat gives null, and null == false is false, so seats absent from the map
            // never count as available.
            val isAvailable = micSeatInfo?.isLock() == false
            if (isAvailable && micSeatInfo!!.isSeatEmpty()) {
                return MicIndex.fromIndex(index)
            }
        }
        return null
    }

    /**
     * Never returns null; an unknown index yields a fresh empty seat.
     */
    override fun getMicSeat(micIndex: MicIndex): MicSeatInfo {
        val micSeatInfo = micSeatMap[micIndex.index]
        return micSeatInfo ?: MicSeatInfo.createEmpty()
    }

    /**
     * Only the owner slot is replaced; the other seats and the version stay as they are until the
     * next seat list.
     */
    override fun onOwnerLeaveRoom(roomId: Long) {
        launch {
            //清空房主麦位
            micSeatMap[MicIndex.OWNER.index] = MicSeatInfo.createEmptyOwnerSeat()
            notifyMicSeatsChanged()
        }
    }

    /**
     * True only for uids in micUserSeatMap, which holds the non-mute seats of the last seat list
     * plus an owner added by onOwnerInRoom.
     */
    override fun hasUserOnMic(uid: Long): Boolean {
        return micUserSeatMap[uid] != null
    }

    override suspend fun getMicSeatsInfo(withSuperMic: Boolean, forceRefresh: Boolean): Result2<Any> {
        // After resetMicSeats the map is empty, so the first call always goes to the server even
        // when forceRefresh is false.
        if (forceRefresh || micSeatMap.size < 8) {
            //强制刷新或者缓存的麦位不足8个时，才走接口
            val roomIdResult: Result2<Long> = roomContext.getJoinController().roomIdResult
            if (roomIdResult is Result2.Failure) {
                return roomIdResult
            }
            val roomId = (roomIdResult as Result2.Success).data
            // On success the list goes to handleMicSeatsInfo, with withSuperMic deciding whether
            // profiles and decorations are fetched. That work runs in a launched coroutine, so
            // this result can return before the maps are rebuilt.
            val result = roomSocketService.getMicSeats(roomId)
            when (result) {
                is Result2.Success -> handleMicSeatsInfo(roomId, result.data.data!!.micSeatsInfo, reqDecorInfo = withSuperMic)
                is Result2.Failure -> {}
            }
            // Logged for both success and failure, and the socket result is returned unchanged.
            AppLog.logRlt(TAG, "getMicSeatsInfo, roomId:$roomId", result)
            return result
        }
        //走缓存，则重新通知一次麦模式、超级麦开关、麦位列表和说话状态
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            notifyMicModeChanged(micMode, micLayout)
            // The cached path uses the same rule as handleMicSeatsInfo: the super mic is on
            // exactly when the map holds its index.
            notifySuperMicSwitchChanged(micSeatMap.containsKey(MicIndex.SUPER_MIC.index))
            notifyMicSeatsChanged()
        }
        // Re-sends start events for the seats still marked as speaking, so observers that just
        // subscribed see current speakers.
        recoverMicSeatSpeaking()

        return Result2.Success(Any())
    }

    /**
     * Users without an entry in micUserSeatMap, including those on MUTE seats, map to MIC_OFF.
     */
    override fun getMicIndexOfUser(uid: Long): MicIndex {
        val micSeatInfo = micUserSeatMap[uid]
        return MicIndex.fromIndex(micSeatInfo?.micIndex ?: MicIndex.MIC_OFF.index)
    }

    /**
     * Reverses selfMicSeatOn: it switches to audience, disables local audio, clears the user mute
     * with reason USER_MIC_OFF, and reports a null self seat.
     */
    private fun selfMicSeatOff() {
        AppLog.i(TAG, "selfMicSeatOff, roomId:$currentRoomId")
        roomContext.rtc.setClientRole(ClientRole.CLIENT_ROLE_AUDIENCE)
        roomContext.getDeviceController().enableLocalAudio(false)
        roomContext.getDeviceController().setUserMicMuted(false, MicMuteReason.USER_MIC_OFF)
        notifySelfMicSeatChanged(null)
    }

    /**
     * Runs after each rebuilt list. Every seat not in speakingUidMap gets a stop event, even when
     * the list is empty, so seats whose occupant changed lose stale speaking marks. Example: nine
     * seats with only seat 2 speaking give eight stop events.
     */
    private fun correctMicSeatSpeaking() {
        //不在说话列表中的麦位，通知停止说话
        val notSpeakingList = micSeatMap.entries.filter {
            !speakingUidMap.containsKey(it.value.micIndex)
        }.map {
            SpeakingUser(it.value.micIndex, it.value.uid, false)
        }
        notifier.dispatch { it.onMicSeatSpeaking(notSpeakingList) }
    }

    /**
     * A null or empty map is skipped. Each entry that converts to a room member is added to the
     * member controller, and any config map is passed to the decoration manager under its uid.
     */
    private fun updateMicUserInfo(micUserInfo: Map<Long, RoomUserInfo>?) {
        if (micUserInfo.isNullOrEmpty()) return
        micUserInfo.forEach {
            it.value.toRoomMemberOrNull()?.let { member ->
                memberController.apply {
                    addMember(member)
                }
            }
            it.value.configInfo?.let { map ->
                getUserDecorManager().handleUserConfigUpdate(it.key, map)
            }
        }
    }

    private fun isSelfUid(uid: Int): Boolean {
        // Speaker ids arrive as Int, so the Long uid is narrowed before the comparison.
        return roomContext.userInfo.uid.toInt() == uid
    }

    /**
     * Input and stored map are both keyed by seat index. Seats already stored are removed from the
     * old map and not reported again. New seats get a start event, seats left in the old map get a
     * stop event, and then the input becomes the stored map. Example: old {1: 100, 3: 300} and new
     * {1: 100, 2: 200} give a start for 2, a stop for 3, and a stored {1: 100, 2: 200}.
     */
    private fun handleMicSeatSpeaking(micSpeaking: Map<Int, Long>) {
        //处理要通知出去的麦位正在说话时间
        val speakers = mutableListOf<SpeakingUser>()

        micSpeaking.forEach { entry ->
            val uid = entry.key
            //之前已在说话的不重复通知，新开始说话的通知开始说话
            if (speakingUidMap.containsKey(uid)) {
                speakingUidMap.remove(uid)
            } else {
                speakers.add(SpeakingUser(uid, entry.value, true))
            }
        }
        //剩下的只通知结束说话
        speakingUidMap.forEach {
            speakers.add(SpeakingUser(it.key, it.value, false))
        }
        speakingUidMap.clear()
        speakingUidMap.putAll(micSpeaking)

        // Dispatches only when something changed.
        if (speakers.isNotEmpty()) {
            notifier.dispatch { it.onMicSeatSpeaking(speakers) }
        }
    }

    /**
     * Public entry point for both the push and the fetch path. It checks room and version, updates
     * members, fetches profiles when asked, then updates super mic, mode, layout and ludo info,
     * rebuilds the seat maps, switches the self role and mute, and finally notifies.
     */
    fun handleMicSeatsInfo(roomId: Long, newMicSeatsInfo: MicSeatsInfo, micUserInfo: Map<Long, RoomUserInfo>? = null, reqDecorInfo: Boolean = false) {
        launch {
            val localRoomId = currentRoomId
            // Lists arriving when no room is joined, or for another room, are dropped.
            if (localRoomId == null || roomId != localRoomId) {
                AppLog.w(TAG, "handleMicSeatsInfo, localRoomId:$localRoomId, serverRoomId:$roomId, room id not match")
                return@launch
            }
            val serverVersion = newMicSeatsInfo.version
            // The version must strictly increase, so equal versions are dropped too; resetMicSeats
            // sets it to 0, so the first list after a reset is accepted if its version is
            // positive.
            if (serverVersion <= micSeatsVersion) {
                AppLog.w(TAG, "handleMicSeatsInfo, localVersion:$micSeatsVersion, serverVersion:$serverVersion, version less")
                return@launch
            }
            updateMicUserInfo(micUserInfo)
            //是否要请求麦上用户信息和装扮信息
            if (reqDecorInfo) {
                // Collects the distinct uids of occupied seats; seats with uid 0 are left out.
                newMicSeatsInfo.micInfo.map { entry ->
                    entry.value.uid
                }.filter { it != 0L }.toSet()
                    .takeIf {
                        // Profiles and decorations are fetched in parallel, and both must finish
                        // before the seat change is notified. The fetch runs only when there is
                        // at least one distinct non-zero uid.
                        it.isNotEmpty() && reqDecorInfo
                    }?.let { uidSet ->
                        val batchUserInfoDef = async { batchUserInfoDef(uidSet) }
                        val batchDecorInfoDef = async { batchDecorInfoDef(uidSet) }
                        batchUserInfoDef.await()
                        batchDecorInfoDef.await()
                    }
            }
            // The server list decides the super mic switch: it is on exactly when the list holds
            // the super mic index.
            val isSuperMicOn =
                newMicSeatsInfo.micInfo.containsKey(MicIndex.SUPER_MIC.index)
            //超级麦开关通知按服务端返回为准
            notifySuperMicSwitchChanged(isSuperMicOn)
            // Mode comes from the MODE entry and otherwise falls back to club mode for club rooms
            // or normal mode; layout comes from the LAYOUT entry and otherwise falls back to the 8
            // layout.
            val currentRoomInfo = roomContext.roomInfo
            //更新麦位模式
            val newMicMode =
                newMicSeatsInfo.micModeInfo[MicModeKey.MODE.key]?.let { info ->
                    RoomMicMode.findModeById(info.micMode)
                } ?:
                //兼容旧模式,
                if (currentRoomInfo?.roomType == RoomType.CLUB.type) RoomMicMode.ROOM_MIC_CLUB_ROOM else RoomMicMode.ROOM_MIC_NORMAL
            //更新麦位布局
            val newMicLayout =
                newMicSeatsInfo.micModeInfo[MicModeKey.LAYOUT.key]?.let { info ->
                    RoomMicMode.findLayoutById(info.micMode)
                } ?: RoomMicMode.ROOM_MIC_8_LAYOUT

            // Ludo game info is set from the MODE entry only in ludo mode and cleared otherwise,
            // so every accepted list refreshes it.
            if (newMicMode == RoomMicMode.ROOM_MIC_LUDO_ROOM) {
                LudoGameManager.setLudoGameInfo(newMicSeatsInfo.micModeInfo[MicModeKey.MODE.key]?.ludoGameInfo)
            } else {
                LudoGameManager.setLudoGameInfo(null)
            }

            if (newMicMode != micMode || newMicLayout != micLayout) {
                changeMicMode(newMicMode, newMicLayout)
            }

            // The version is stored before the maps are swapped.
            micSeatsVersion = serverVersion

            val selfUid = roomContext.userInfo.uid
            var localSelfSeat: MicSeatInfo? = null
            // Counts non-mute seats for the owner duration report. The owner slot is always
            // rebuilt from local data, with its mute status taken from the server's ownerMuteMic
            // flag, or set to an empty owner seat.
            var localMicOnMemberNum = 0L

            //生成本地麦位信息
            val localMicSeatInfo =
                newMicSeatsInfo.micInfo.toMutableMap().apply {
                    //房主麦位沿用本地数据，静音状态以服务端为准
                    this[MicIndex.OWNER.index] =
                        micSeatMap[MicIndex.OWNER.index]?.newRoomMicSeat(
                            if (newMicSeatsInfo.ownerMuteMic) MicSeatStatus.MUTE else MicSeatStatus.NORMAL,
                            com.lanlatix.weparty.module.room.sdk.data.MicIndex.OWNER
                        ) ?: MicSeatInfo.createEmptyOwnerSeat()
                }

            //生成本地麦位用户信息
            val localMicUserSeatInfo: HashMap<Long, MicSeatInfo> = hashMapOf()

            // For example, if the server lists seat 1 for the local user and seat 3 as muted, the
            // loop finds the self seat at 1, and only seats 1 and the non-mute others reach
            // micUserSeatMap.
            for (entry in localMicSeatInfo.entries) {
                val value = entry.value
                if (selfUid == value.uid) {
                    localSelfSeat = value
                }
                // The map key becomes the seat's micIndex, which getMicIndexOfUser and
                // onUsersSpeaking later read back through micUserSeatMap.
                value.micIndex = entry.key
                if (!value.isMute()) {
                    localMicOnMemberNum++
                    localMicUserSeatInfo[value.uid] = value
                }
            }

            //之前不在麦上，现在有本人麦位，则上麦
            if (selfMicSeat == null) {
                // Compares the old self seat with the new one; the role switches only on a change,
                // so a user who stays seated is not reconfigured.
                if (localSelfSeat != null) {
                    selfMicSeatOn(localSelfSeat)
                }
            } else if (localSelfSeat == null) {
                //之前在麦上，现在没有本人麦位，表示已下麦或者被下麦
                selfMicSeatOff()
            }

            // The three fields are replaced only after selfMicSeatOn or selfMicSeatOff has run.
            selfMicSeat = localSelfSeat
            micSeatMap = localMicSeatInfo
            micUserSeatMap = localMicUserSeatInfo
            //本人在麦上时，同步麦克风静音状态
            if (selfMicSeat != null) {
                val localSelfMuted =
                    selfMicSeat?.micStatus == MicSeatStatus.MUTE.status
                // A mute the local user set takes precedence: it is reapplied even when the server
                // seat is not muted. Otherwise a server-side MUTE seat applies the owner mute, and
                // a normal seat clears the user mute.
                if (roomContext.getDeviceController().isUserMicMuted()) {
                    roomContext.getDeviceController().setUserMicMuted(
                        true,
                        MicMuteReason.USER_INITIATIVE
                    )
                } else if (localSelfMuted) {
                    roomContext.getDeviceController().setOwnerMicMuted(true)
                } else {
                    roomContext.getDeviceController().setUserMicMuted(
                        false,
                        MicMuteReason.USER_INITIATIVE
                    )
                }
            }

            // Seats are notified first, then stale speaking marks are cleared against the new map.
            notifyMicSeatsChanged()
            correctMicSeatSpeaking()

            // Only the room owner reports the count of non-mute seats.
            if (roomContext.isOwner(selfUid)) {
                RoomDurationReporter.micSeatChange(localMicOnMemberNum)
            }
        }
    }

    private fun notifySelfMicSeatChanged(selfMicSeatInfo: MicSeatInfo?) {
        notifier.dispatch { it.onSelfMicSeatChanged(selfMicSeatInfo) }
    }

    /**
     * Runs in its own coroutine so that onReceiveLudoInvite does not wait for matching to finish.
     */
    private fun joinLudoGameMatching(mic: Int) {
        launch {
            LudoGameManager.joinMatching(mic)
        }
    }

    private fun notifyMicModeChanged(mode: RoomMicMode, layout: RoomMicMode) {
        notifier.dispatch { it.onMicModeChanged(mode, layout) }
    }

    /**
     * Suspends until the snapshot has been taken and dispatched on WENEXT_THREAD_POOL, so callers
     * see notifications in order.
     */
    private suspend fun notifyMicSeatsChanged() {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val micSeats = micSeatMap.toMap()
            notifier.dispatch { it.onMicSeatsChanged(micSeats) }
        }
    }

    private fun notifySuperMicSwitchChanged(isOn: Boolean) {
        notifier.dispatch { it.onSuperMicSwitchChanged(isOn) }
    }

    /**
     * onGameInvite yields a mic index, or null, which ends the handling; with an index, matching
     * starts on that seat.
     */
    private fun onReceiveLudoInvite(notify: UserMicInvitedNotify, mLudoGameInfo: LudoGameInfo?) {
        launch {
            //收到排位游戏邀请，接受后加入匹配
            val mic = LudoGameManager.onGameInvite(notify, mLudoGameInfo) ?: return@launch
            joinLudoGameMatching(mic)
        }
    }

    /**
     * Sends start events for seats still in speakingUidMap, and nothing when the map is empty.
     */
    private fun recoverMicSeatSpeaking() {
        launch {
            //通知麦位列表变化，麦位重新加入
            val reAddSpeakersList = ArrayList<SpeakingUser>(speakingUidMap.size)
            speakingUidMap.forEach {
                reAddSpeakersList.add(SpeakingUser(it.key, it.value, true))
            }
            if (reAddSpeakersList.isNotEmpty()) {
                notifier.dispatch { it.onMicSeatSpeaking(reAddSpeakersList) }
            }
        }
    }

    /**
     * Clears all seat state without notifying anyone. The version goes back to 0 so the next list
     * is accepted, but speakingUidMap is left alone, since clearMicSeatSpeaking handles that.
     */
    fun resetMicSeats() {
        micSeatsVersion = 0L
        micSeatMap.clear()
        selfMicSeat = null
        micMode = RoomMicMode.ROOM_MIC_NORMAL
        micLayout = RoomMicMode.ROOM_MIC_8_LAYOUT
        micUserSeatMap.clear()
        inviteHistoryCache.clear()
    }

    /**
     * The order is broadcaster role, then local audio, then the self seat notice.
     */
    private fun selfMicSeatOn(selfMicSeatInfo: MicSeatInfo) {
        AppLog.i(TAG, "selfMicSeatOn, roomId:$currentRoomId, selfMicSeatInfo:$selfMicSeatInfo")
        roomContext.rtc.setClientRole(ClientRole.CLIENT_ROLE_BROADCASTER)
        roomContext.getDeviceController().enableLocalAudio(true)
        notifySelfMicSeatChanged(selfMicSeatInfo)
    }

    /**
     * Updates and notifies only on an actual change, so repeated lists with the same mode and
     * layout dispatch nothing.
     */
    override fun changeMicMode(mode: RoomMicMode, layout: RoomMicMode) {
        if (mode != micMode || layout != micLayout) {
            micMode = mode
            micLayout = layout
            notifyMicModeChanged(mode, layout)
        }
    }

    override fun onMicMuteChanged(isMuted: Boolean) {
        super.onMicMuteChanged(isMuted)
        // Unmuting is ignored here; speaking resumes only through the next onUsersSpeaking.
        if (!isMuted) return
        launch {
            // 闭麦后直接把自己从说话列表中去除，不需要等说话回调
            handleMicSeatSpeaking(speakingUidMap.filter {
                it.value != roomContext.userInfo.uid
            })
        }
    }

    /**
     * The role and local audio follow whether a self seat is held, reapplying the state set by
     * selfMicSeatOn or selfMicSeatOff.
     */
    override fun onEnterFlowState(flowStateInfo: FlowStateInfo) {
        super.onEnterFlowState(flowStateInfo)
        if (selfMicSeat != null) {
            roomContext.rtc.setClientRole(ClientRole.CLIENT_ROLE_BROADCASTER)
            roomContext.getDeviceController().enableLocalAudio(true)
        } else {
            roomContext.rtc.setClientRole(ClientRole.CLIENT_ROLE_AUDIENCE)
            roomContext.getDeviceController().enableLocalAudio(false)
        }
    }

    override fun onFlowStart(flowStateInfo: FlowStateInfo) {
        super.onFlowStart(flowStateInfo)
        // A previously held seat is reported as gone before resetMicSeats drops selfMicSeat.
        if (selfMicSeat != null) {
            notifySelfMicSeatChanged(null)
        }
        clearMicSeatSpeaking()
        resetMicSeats()
        // Subscribing after the reset means pushes for the new flow land on empty maps and a zero
        // version.
        App.instance.getNetworkService().subscribeNotify(micPushListener)
        App.instance.getNetworkService().subscribeNotify(micSeatListenNotify)
        App.instance.getNetworkService().subscribeNotify(micSeatInviteNotify)
        roomContext.getDeviceController().addListener(this)
    }

    override fun onFlowStop(flowStateInfo: FlowStateInfo) {
        super.onFlowStop(flowStateInfo)
        // Unsubscribes the same three listeners and the device listener that onFlowStart added.
        App.instance.getNetworkService().unsubscribeNotify(micPushListener)
        App.instance.getNetworkService().unsubscribeNotify(micSeatListenNotify)
        App.instance.getNetworkService().unsubscribeNotify(micSeatInviteNotify)
        roomContext.getDeviceController().removeListener(this)
    }

    override fun onAudioPlayerMuteChanged(isPlayingMute: Boolean) {
        super.onAudioPlayerMuteChanged(isPlayingMute)
        // Like onMicMuteChanged, only muting is handled: the local user's entry leaves the
        // speaking map at once.
        if (!isPlayingMute) return
        // 播放静音后直接把自己从说话列表中去除
        launch {
            handleMicSeatSpeaking(speakingUidMap.filter {
                it.value != roomContext.userInfo.uid
            })
        }
    }
}
