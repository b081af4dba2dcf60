/*
 * Exposes a room's member controller to the UI through LiveData and forwards the controller's
 * member events. Query methods start a coroutine that awaits the controller and wraps its result
 * with toResource. Some return a fresh event LiveData for each call. Others fill the shared
 * fields, which the listener callbacks also feed. Role checks are synchronous reads of the
 * controller. The ViewModel registers itself as a listener when it is built and unregisters in
 * onCleared, so events only arrive while it is alive.
 */
package com.lanlatix.weparty.room.member.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.sdk.service.getRoomService

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.launch

import listener.MemberListener as RoomMemberListener
import resource.toResource

import resource.Resource

class RoomMemberViewModel : BaseViewModel(), RoomMemberListener {
    /**
     * Although lazy, init reads this at once, so getRoomService is called during construction.
     */
    private val memberController by lazy { getRoomService().memberController() }
    /**
     * Holds the current user's role as a before/after pair, set only from onSelfRoleChanged.
     */
    val roleChangeLiveData: LiveData<Pair<MemberRoomRole, MemberRoomRole>> = MutableLiveData()
    /**
     * Typed as read-only LiveData but backed by MutableLiveData, so that emit can write to it;
     * refreshed by getRoomMembers.
     */
    val roomMembersLiveData: LiveData<Resource<List<RoomMember>>> = MutableLiveData()
    val rankBoardMembersLiveData: LiveData<Resource<List<RoomMember>>> = MutableLiveData()
    val kickOutLiveData: LiveData<Resource<Any>> = MutableLiveData()
    val audienceUidLiveData: LiveData<Long> = MutableLiveData()
    val adminUidLiveData: LiveData<Long> = MutableLiveData()

    /**
     * Paired with removeListener in onCleared; registering here means callbacks can arrive before
     * any query is made.
     */
    init {
        memberController.addListener(this)
    }

    fun getRoomOwnerInfo(): LiveData<Resource<RoomMember>> {
        val liveData = MutableEventLiveData<Resource<RoomMember>>()
        scope().launch {
            // When the room has no owner uid, a Failure with CommonDataNullError is emitted and no
            // member lookup is made.
            when (val ownerUid = memberController.getOwnerUid()) {
                null -> emit(liveData, Resource.Failure(CommonDataNullError()))
                else -> emit(liveData, memberController.getMemberInfo(ownerUid).toResource())
            }
        }
        return liveData
    }

    fun getRoomMemberList(): LiveData<List<RoomMember>> {
        val liveData = MutableEventLiveData<List<RoomMember>>()
        scope().launch {
            // Any result other than Success becomes an empty list, so observers cannot tell a
            // failed fetch from an empty room.
            when (val result = memberController.getMembers().toResource()) {
                is Resource.Success -> emit(liveData, result.data)
                else -> emit(liveData, emptyList())
            }
        }
        return liveData
    }

    fun isOwner(uid: Long): Boolean = getRole(uid) == MemberRoomRole.OWNER

    fun getOwnerUid(): Long? {
        return memberController.getOwnerUid()
    }

    fun getRoomMembersInfo(uidSet: Set<Long>): LiveData<Resource<Map<Long, RoomMember>>> {
        val liveData = MutableEventLiveData<Resource<Map<Long, RoomMember>>>()
        scope().launch {
            emit(liveData, memberController.getMembersInfo(uidSet).toResource())
        }
        return liveData
    }

    fun getRoomMemberInfo(uid: Long): LiveData<Resource<RoomMember>> {
        val liveData = MutableEventLiveData<Resource<RoomMember>>()
        scope().launch {
            emit(liveData, memberController.getMemberInfo(uid).toResource())
        }
        return liveData
    }

    fun getRole(uid: Long): MemberRoomRole = memberController.getRole(uid)

    fun isAudience(uid: Long): Boolean = getRole(uid) == MemberRoomRole.AUDIENCE

    fun isAdmin(uid: Long): Boolean = getRole(uid) == MemberRoomRole.ADMIN

    fun isCurrentUserOwner(): Boolean = isOwner(ProfileManager.getMyUid())

    fun isCurrentUserAdmin(): Boolean = isAdmin(ProfileManager.getMyUid())

    /**
     * True for either the owner or an admin role; canStartGame relies on this.
     */
    fun isCurrentUserManager(): Boolean = isCurrentUserOwner() || isCurrentUserAdmin()

    /** Whether the current user may start a game in the room (the owner or an admin). */
    fun canStartGame(): Boolean = isCurrentUserManager()

    fun isCurrentUserAudience(): Boolean = isAudience(ProfileManager.getMyUid())

    /**
     * Read from the controller on every access rather than cached.
     */
    val roomId: Long get() = memberController.roomId

    val memberCount: Long get() = memberController.getMemberCount()



    /**
     * Writes to the shared LiveData instead of returning one, so every observer sees each refresh.
     */
    fun getRoomMembers() {
        scope().launch {
            emit(roomMembersLiveData, memberController.getMembers().toResource())
        }
    }

    fun getRankBoardRoomMembers() {
        scope().launch {
            emit(rankBoardMembersLiveData, memberController.getRankBoardMembers().toResource())
        }
    }


    /**
     * Forwards the role change to roleChangeLiveData after the listener's default handling.
     */
    override fun onSelfRoleChanged(before: MemberRoomRole, after: MemberRoomRole) {
        super.onSelfRoleChanged(before, after)
        emit(roleChangeLiveData, Pair(before, after))
    }


    fun kickOutRoom(uid: Long) {
        scope().launch {
            emit(kickOutLiveData, memberController.kickOutRoom(uid).toResource())
        }
    }


    /**
     * Emits only the uid; observers must query getRole to learn the new role.
     */
    override fun onAudienceChanged(uid: Long) {
        emit(audienceUidLiveData, uid)
    }


    override fun onAdminChanged(uid: Long) {
        emit(adminUidLiveData, uid)
    }

    fun addRoomAdmins(uidList: List<Long>): LiveData<List<Long>> {
        val liveData = MutableEventLiveData<List<Long>>()
        // The flow is collected in order, one addRoomAdmin call awaited at a time, so for uids [1,
        // 2, 3] where 2 fails the result is [1, 3].
        val resultList = ArrayList<Long>()
        scope().launch {
            // Keeps only the uids whose admin grant succeeded
            uidList.asFlow()
                .map { uid ->
                    when (memberController.addRoomAdmin(uid)) {
                        is Resource.Success -> uid
                        is Resource.Failure -> null
                    }
                }
                .filterNotNull()
                .toCollection(resultList)
            // Emitted once, after all grants finish, even if the list is empty.
            emit(liveData, resultList)
        }
        return liveData
    }

    fun delRoomAdmin(uid: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope().launch {
            // The controller's result is emitted without toResource, unlike the other queries.
            emit(liveData, memberController.delRoomAdmin(uid))
        }
        return liveData
    }

    /**
     * Runs synchronously and reports no result.
     */
    fun removeRoomMember(roomMember: RoomMember) {
        memberController.removeRoomMember(roomMember)
    }

    override fun onCleared() {
        super.onCleared()
        memberController.removeListener(this)
    }
}
