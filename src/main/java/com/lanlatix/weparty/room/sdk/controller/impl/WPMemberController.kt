/*
 * Keeps a per-room cache of members keyed by uid, plus the online member count and whether the
 * owner is present, all fed by server pushes and HTTP lookups. Entering a flow clears this state
 * and subscribes the online-count and kick-out push handlers. Leaving a flow unsubscribes them and
 * then replays the flow's own online info. Online updates run in launched coroutines and drive
 * several things: joining or leaving the voice channel, seat changes when the owner arrives or
 * leaves, listener callbacks and duration reporting. Member lookups read the cache first and fall
 * back to profile or room HTTP calls.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import app.socket.ApiResponse
import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.ext.filterInvalidUtf8mb4Character
import com.lanlatix.frame.network.PushListener as NotifyHandler
import com.lanlatix.frame.room.controller.impl.BaseRoomController
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import resource.Resource
import com.lanlatix.weparty.module.profile.data.isInvalidRequestCode
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.data.InRoom
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.stat.RoomDurationReporter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import context.RoomContext
import controller.MemberController
import roomdata.KickOutRoomData
import roomdata.KickOutRoomReq
import roomdata.MemberActionReq
import roomdata.MemberOnlineInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import roomdata.QueryMemberStateReq
import roomdata.RoomMemberMapper
import roomdata.RoomOnlineData
import errors.ErrorConverter as RoomErrorConverter
import app.room.FlowStateInfo
import service.RoomHttpService
import listener.MemberListener
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "tag_room_member"

class WPMemberController(ctx: RoomContext) : BaseRoomController<MemberListener>(ctx), MemberController<MemberListener> {

    private val roomContext: RoomContext = ctx

    /**
     * Last member count taken from accepted online info; 0 after resetState until the next update
     * is applied.
     */
    private var memberCount = 0L

    /**
     * Highest seqId applied so far; any online info with a seqId at or below it is dropped.
     */
    private var onlineSequence = 0L

    /**
     * Owner presence as last applied; handleOwnerInRoom only acts when a new value differs from
     * it.
     */
    private var ownerInRoom = false

    /**
     * Resolved from the app's network service on first use, not at construction.
     */
    val roomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    /**
     * Concurrent map because coroutines, push callbacks and suspend lookups all read and write it;
     * one entry per uid, and later writes replace earlier ones.
     */
    private val membersByUid = ConcurrentHashMap<Long, RoomMember>()

    private val roomOnlineNotify = object : NotifyHandler<RoomOnlineData>() {

        override fun getUri(): String = "ROOM_ONLINE_NOTIFY"

        // A push is accepted only while this context has a room id and that id equals the push's
        // room id; pushes for another room, or any push arriving before a room id exists, are
        // ignored.
        override fun filter(data: RoomOnlineData?): Boolean {
            if (data == null) {
                return false
            }
            val roomId = getRoomContext().roomId
            return roomId != null && roomId == data.roomId
        }

        override fun onNotify(data: RoomOnlineData) {
            handleMemberOnlineInfo(data.onlineInfo, data.ownerInfo)
        }
    }

    /**
     * Applies an online snapshot in a launched coroutine, so the caller returns before any state
     * changes; ownerInfo and token are optional, and the token is only passed on to joinChannel.
     */
    fun handleMemberOnlineInfo(memberOnlineInfo: MemberOnlineInfo, ownerInfo: RoomUserInfo? = null, token: String? = null) {
        launch {
            // Ignore online info that is not newer than the last one handled
            if (memberOnlineInfo.seqId <= onlineSequence) {
                return@launch
            }
            // The owner is cached before the sequence check is recorded, and their config extras
            // go to the decor manager under the mapped member's uid.
            ownerInfo?.run {
                RoomMemberMapper.fromOwner(this)?.let {
                    addMember(it)
                    this.configInfo?.let { extras ->
                        getUserDecorManager().handleUserConfigUpdate(it.uid, extras)
                    }
                }
            }
            onlineSequence = memberOnlineInfo.seqId
            memberCount = memberOnlineInfo.memberCount
            // Example: a count of 2 joins the channel; a count of 1 or 0 leaves it unless the room
            // config says to stay in the channel.
            if (memberCount > 1L) {
                getRoomContext().getJoinController()
                    .joinChannel(JoinChannelReason.ON_LINE_MEMBER_GT_1, token)
            } else if (!getRoomContext().getRoomConfig().isStayInChannel()) {
                getRoomContext().getJoinController()
                    .leaveChannel(LeaveChannelReason.ON_LINE_MEMBER_LE_1)
            }
            // The owner counts as present only when ownerStatus equals the IN value; any other
            // status is treated as absent.
            handleOwnerInRoom(memberOnlineInfo.ownerStatus == InRoom.IN.value)
            notifyMemberCountChanged(memberCount)
            // Duration reporting only gets the new count while the context reports the current
            // room as joined.
            if (getRoomContext().isJoined(getRoomContext().roomId)) {
                RoomDurationReporter.memberChange(memberCount)
            }
        }
    }

    /**
     * The new presence is stored only when roomInfo has an owner uid, so without room info the
     * state stays unchanged and a later call with the same value can still act.
     */
    private fun handleOwnerInRoom(inRoom: Boolean) {
        launch {
            if (ownerInRoom == inRoom) {
                return@launch
            }
            getRoomContext().roomInfo?.ownerUid?.let {
                ownerInRoom = inRoom
                if (inRoom) {
                    getRoomContext().getSeatController().onOwnerInRoom(it)
                } else {
                    // Falls back to room id 0 when the context has no room id.
                    getRoomContext().getSeatController().onOwnerLeaveRoom(getRoomContext().roomId ?: 0L)
                }
            }
        }
    }

    /**
     * Listener callbacks are switched to the main immediate dispatcher, so callers in a background
     * coroutine suspend until dispatch ends.
     */
    private suspend fun notifyMemberCountChanged(count: Long) = withContext(Dispatcher.mainImmediate) {
        getListenerDispatcher().dispatch { it.onMemberCountChanged(count) }
    }

    private val kickOutRoomNotify = object : NotifyHandler<KickOutRoomData>() {

        override fun getUri(): String = "USER_KICK_NOTIFY"

        override fun filter(data: KickOutRoomData?): Boolean {
            if (data == null) {
                return false
            }
            val roomId = getRoomContext().roomId
            return roomId != null && roomId == data.roomId
        }

        // The room is left with KICK_OUT first, and only then are listeners told, receiving the
        // push's content.
        override fun onNotify(data: KickOutRoomData) {
            launch {
                getRoomContext().getJoinController().leaveRoom(LeaveRoomReason.KICK_OUT, false)
                getListenerDispatcher().dispatch { it.onKickedOut(data.content) }
            }
        }
    }

    /**
     * State is reset before subscribing, so a push that arrives right away is compared against
     * sequence 0; for example seqId 1 is applied, while seqId 0 is dropped.
     */
    override fun onEnterFlow(flowStateInfo: FlowStateInfo) {
        resetState()
        App.instance.getNetworkService().subscribeNotify(kickOutRoomNotify)
        App.instance.getNetworkService().subscribeNotify(roomOnlineNotify)
    }

    /**
     * Handlers are removed before the flow's online info is replayed, so no late push can race
     * with it; no ownerInfo is passed here.
     */
    override fun onExitFlow(flowStateInfo: FlowStateInfo) {
        App.instance.getNetworkService().unsubscribeNotify(kickOutRoomNotify)
        App.instance.getNetworkService().unsubscribeNotify(roomOnlineNotify)
        flowStateInfo.onlineInfo?.let { onlineInfo ->
            handleMemberOnlineInfo(
                MemberOnlineInfo.from(onlineInfo),
                token = flowStateInfo.token
            )
        }
    }

    /**
     * Clears every cached value; members are fetched again on their next lookup.
     */
    fun resetState() {
        ownerInRoom = false
        onlineSequence = 0
        memberCount = 0
        membersByUid.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getMemberCount(): Long {
        return memberCount
    }

    /**
     * Members come only from the cache, with no profile request; uids that are not cached become
     * placeholders, and the server's order is kept.
     */
    override suspend fun getRankBoardMembers(): Result2<List<RoomMember>> {
        val roomIdRlt = getRoomContext().getJoinController().roomIdResult
        if (roomIdRlt is Result2.Failure) {
            return roomIdRlt
        }
        val roomId = (roomIdRlt as Result2.Success<Long>).data
        val result = when (val response = roomHttpService.getRankBoardMembers(roomId)) {
            is Result2.Success -> {
                val membersInRoom = response.data.data!!.memberUids
                Result2.Success(membersInRoom.map { findMember(it) ?: RoomMember.createPlaceholder(it) }.toList())
            }
            is Result2.Failure -> response
        }
        Logger.logRlt(TAG, "getRankBoardMembers, roomId:$roomId", result)
        return result
    }

    fun findMember(uid: Long) : RoomMember? {
        return membersByUid[uid]
    }

    override fun isInRoom(uid: Long): Boolean = findMember(uid) != null

    override fun addMember(member: RoomMember) {
        sanitizeMemberName(member)
        membersByUid[member.uid] = member
    }

    /**
     * Edits the member's name in place and skips empty names; addMember and getMemberInfo call it
     * before caching.
     */
    fun sanitizeMemberName(member: RoomMember) {
        if (member.name.isNotEmpty()) {
            member.name = member.name.filterInvalidUtf8mb4Character()
        }
    }

    /**
     * A cache hit returns at once without logging; only server lookups are logged.
     */
    override suspend fun getMemberInfo(uid: Long): Result2<RoomMember> {
        findMember(uid)?.run {
            return Result2.Success(this)
        }
        val result = when (val response = ProfileManager.getUserInfo(uid, false)) {
            is Resource.Success -> {
                val member = RoomMemberMapper.fromUser(response.data)
                sanitizeMemberName(member)
                membersByUid[uid] = member
                Result2.Success(member)
            }
            is Resource.Failure -> {
                // Cache a placeholder member when the user is reported as not existing
                if (isInvalidRequestCode(response.error.serverCode)) {
                    // A placeholder with an empty name is cached, so this call fails but the next
                    // getMemberInfo for the uid finds the cache entry and returns Success.
                    membersByUid[uid] = RoomMemberMapper.fromUser(UserInfo.create(uid, ""))
                }
                Result2.Failure(response.error)
            }
        }
        Logger.logRlt(TAG, "getMemberInfo, uid:$uid", result)
        return result
    }

    override suspend fun requestMemberAction(uid: Long): Result2<Any> {
        return roomHttpService.memberAction(MemberActionReq(uid))
    }

    /**
     * Cached members are reused and only the uids that are missing are fetched in a single batch
     * request.
     */
    override suspend fun getMembersInfo(uids: Set<Long>): Result2<Map<Long, RoomMember>> {
        val members = HashMap<Long, RoomMember>()
        val uidSet = HashSet<Long>()
        uids.forEach { uid ->
            val member = findMember(uid)
            if (member == null) {
                uidSet.add(uid)
            } else {
                members[uid] = member
            }
        }
        // All uids were cached, so no request is made; an empty input set gives an empty success
        // map.
        if (uidSet.isEmpty()) {
            return Result2.Success(members)
        }
        return when (val response = ProfileManager.getUserInfos(uidSet)) {
            is Resource.Success -> {
                // Fetched members are added only to the returned map, not to the cache; any uid
                // the server leaves out is absent from the result.
                response.data.forEach { (uid, u) ->
                    members[uid] = RoomMemberMapper.fromUser(u)
                }
                Result2.Success(members)
            }
            is Resource.Failure -> {
                // On failure the members already found in the cache are dropped too, and only the
                // error is returned.
                Logger.logRlt(TAG, "getMembersInfo, uidSet:$uids", response)
                Result2.Failure(response.error)
            }
        }
    }

    override fun notifySelfRoleChanged(before: MemberRoomRole, after: MemberRoomRole) {
        getListenerDispatcher().dispatch { it.onSelfRoleChanged(before, after) }
    }

    /**
     * Same lookup path as getRankBoardMembers, but against the room member list endpoint.
     */
    override suspend fun getMembers(): Result2<List<RoomMember>> {
        val roomIdRlt = getRoomContext().getJoinController().roomIdResult
        if (roomIdRlt is Result2.Failure) {
            return roomIdRlt
        }
        val roomId = (roomIdRlt as Result2.Success<Long>).data
        val result = when (val response = roomHttpService.getRoomMembers(roomId)) {
            is Result2.Success -> {
                val membersInRoom = response.data.data!!.memberUids
                Result2.Success(membersInRoom.map { findMember(it) ?: RoomMember.createPlaceholder(it) }.toList())
            }
            is Result2.Failure -> response
        }
        Logger.logRlt(TAG, "getMembers, roomId:$roomId", result)
        return result
    }

    override suspend fun getMemberInfoWithRetry(uid: Long): Result2<RoomMember> {
        // At most three attempts in total
        var times = 1
        var result: Result2<RoomMember> = getMemberInfo(uid)
        // Trace: fail, fail, success makes three calls and returns the success; three failures
        // return the third failure. After an invalid-request failure, the second call hits the
        // cached placeholder and succeeds.
        while (result is Result2.Failure && times < 3) {
            result = getMemberInfo(uid)
            times++
        }
        return result
    }

    /**
     * A missing room id is returned unchanged; server errors pass through the room error converter
     * and successes pass through as they are.
     */
    override suspend fun kickOutRoom(uid: Long): Result2<ApiResponse<Any>> {
        val roomIdRlt = getRoomContext().getJoinController().roomIdResult
        if (roomIdRlt is Result2.Failure) {
            return roomIdRlt
        }
        val roomId = (roomIdRlt as Result2.Success<Long>).data
        val response = roomHttpService.kickOutRoom(KickOutRoomReq(roomId, uid))
        Logger.logRlt(TAG, "kickOutRoom, roomId:$roomId, uid:$uid", response)
        return when (response) {
            is Result2.Success -> response
            is Result2.Failure -> Result2.Failure(RoomErrorConverter.convert(response.error))
        }
    }

    override suspend fun queryMemberState(uid: Long): Result2<Any> {
        return roomHttpService.queryMemberState(QueryMemberStateReq(uid))
    }

    override fun getRoomContext(): RoomContext = roomContext

    // ---- the names the room's view models call ----

    val roomId: Long get() = getRoomContext().roomId ?: 0L

    /**
     * Null when the context has no room info.
     */
    fun getOwnerUid(): Long? = getRoomContext().roomInfo?.ownerUid

    /**
     * Delegates to the role manager in the context's member store; this controller keeps no roles
     * itself.
     */
    fun getRole(uid: Long): MemberRoomRole = getRoomContext().memberStore.roleManager.getRole(uid)

    /** Drops the member from the cache (he left), so the next lookup asks the server again. */
    fun removeRoomMember(member: RoomMember) {
        membersByUid.remove(member.uid)
    }

    /** Makes the user an admin of the joined room; on success the room's admin list holds him. */
    suspend fun addRoomAdmin(uid: Long): Resource<Any> = setRoomAdmin(uid, true)

    /** Takes the user's admin role in the joined room back. */
    suspend fun delRoomAdmin(uid: Long): Resource<Any> = setRoomAdmin(uid, false)

    /**
     * Converts the Result2 flow into Resource for its callers; a missing room id becomes a
     * Resource.Failure that carries the same error.
     */
    private suspend fun setRoomAdmin(uid: Long, add: Boolean): Resource<Any> {
        val roomIdRlt = getRoomContext().getJoinController().roomIdResult
        if (roomIdRlt is Result2.Failure) {
            return Resource.Failure(roomIdRlt.error)
        }
        val roomId = (roomIdRlt as Result2.Success<Long>).data
        val response = roomHttpService.setRoomAdmin(roomId, uid, add)
        Logger.logRlt(TAG, "setRoomAdmin, roomId:$roomId, uid:$uid, add:$add", response)
        return when (response) {
            is Result2.Success -> {
                getRoomContext().roomInfo?.let { info ->
                    val admins = info.adminList ?: mutableListOf<Long>().also { info.adminList = it }
                    // Removing before adding keeps the uid in the list just once after an add, at
                    // the end; on delete it only removes the uid's first entry.
                    admins.remove(uid)
                    if (add) admins.add(uid)
                }
                Resource.Success(response.data)
            }
            is Result2.Failure -> Resource.Failure(RoomErrorConverter.convert(response.error))
        }
    }
}
