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

import memberlistener.RoomMemberListener

import resource.Resource

/**
 * Receives member-role, audience and admin change callbacks from the room's member controller and
 * republishes them as LiveData. Registered in init and unregistered in onCleared.
 */
class RoomMemberViewModel : BaseViewModel(), RoomMemberListener {
    private val memberController by lazy { getRoomService().memberController() }
    /**
     * These shared streams are fed by listener callbacks or the fetch methods below. The request
     * methods that return LiveData create a fresh one per call, so each caller sees only its own
     * result.
     */
    private val roleChangeLiveData: LiveData<Pair<MemberRoomRole, MemberRoomRole>> = MutableLiveData()
    private val roomMembersLiveData: LiveData<Resource<List<RoomMember>>> = MutableLiveData()
    private val rankBoardMembersLiveData: LiveData<Resource<List<RoomMember>>> = MutableLiveData()
    private val kickOutLiveData: LiveData<Resource<Any>> = MutableLiveData()
    private val audienceUidLiveData: LiveData<Long> = MutableLiveData()
    private val adminUidLiveData: LiveData<Long> = MutableLiveData()

    init {
        // Must stay paired with removeListener in onCleared, or the controller keeps calling into
        // a cleared view model.
        memberController.addListener(this)
    }

    fun getRoomOwnerInfo(): LiveData<Resource<RoomMember>> {
        val liveData = MutableEventLiveData<Resource<RoomMember>>()
        scope.launch {
            // With no known owner, no request is made and the caller gets a Failure holding
            // CommonDataNullError.
            when (val ownerUid = memberController.getOwnerUid()) {
                null -> send(liveData, Resource.Failure(CommonDataNullError()))
                else -> send(liveData, memberController.fetchRoomOwnerInfo(ownerUid))
            }
        }
        return liveData
    }

    fun getRoomMemberList(): LiveData<List<RoomMember>> {
        val liveData = MutableEventLiveData<List<RoomMember>>()
        scope.launch {
            when (val result = memberController.fetchRoomMembers()) {
                is Resource.Success -> send(liveData, result.data)
                else -> send(liveData, emptyList())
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
        scope.launch {
            send(liveData, memberController.fetchRoomMembersInfo(uidSet))
        }
        return liveData
    }

    fun getRoomMemberInfo(uid: Long): LiveData<Resource<RoomMember>> {
        val liveData = MutableEventLiveData<Resource<RoomMember>>()
        scope.launch {
            send(liveData, memberController.fetchRoomMemberInfo(uid))
        }
        return liveData
    }

    fun getRole(uid: Long): MemberRoomRole = memberController.getRole(uid)

    fun isAudience(uid: Long): Boolean = getRole(uid) == MemberRoomRole.AUDIENCE

    fun isAdmin(uid: Long): Boolean = getRole(uid) == MemberRoomRole.ADMIN

    /**
     * The role is read from the controller on every call, using the current uid, and is never
     * cached here.
     */
    fun isCurrentUserOwner(): Boolean = isOwner(ProfileManager.getMyUid())

    fun isCurrentUserAdmin(): Boolean = isAdmin(ProfileManager.getMyUid())

    /**
     * A manager is either the owner or an admin.
     */
    fun isCurrentUserManager(): Boolean = isCurrentUserOwner() || isCurrentUserAdmin()

    fun isCurrentUserAudience(): Boolean = isAudience(ProfileManager.getMyUid())

    val roomId: Long get() = memberController.roomId

    fun getRoomMembersLiveData(): LiveData<Resource<List<RoomMember>>> = roomMembersLiveData

    fun getRankBoardMembersLiveData(): LiveData<Resource<List<RoomMember>>> = rankBoardMembersLiveData

    fun getRoomMembers() {
        scope.launch {
            send(getRoomMembersLiveData(), memberController.fetchRoomMembers())
        }
    }

    fun getRankBoardRoomMembers() {
        scope.launch {
            send(getRankBoardMembersLiveData(), memberController.fetchRankBoardRoomMembers())
        }
    }

    fun getRoleChangeLiveData(): LiveData<Pair<MemberRoomRole, MemberRoomRole>> = roleChangeLiveData

    override fun onMemberRoleChanged(before: MemberRoomRole, after: MemberRoomRole) {
        super.onMemberRoleChanged(before, after)
        send(roleChangeLiveData, Pair(before, after))
    }

    fun getKickOutLiveData(): LiveData<Resource<Any>> = kickOutLiveData

    fun kickOutRoom(uid: Long) {
        scope.launch {
            send(getKickOutLiveData(), memberController.kickOutRoom(uid))
        }
    }

    fun getAudienceUidLiveData(): LiveData<Long> = audienceUidLiveData

    override fun onAudienceChanged(uid: Long) {
        send(getAudienceUidLiveData(), uid)
    }

    fun getAdminUidLiveData(): LiveData<Long> = adminUidLiveData

    override fun onAdminChanged(uid: Long) {
        send(getAdminUidLiveData(), uid)
    }

    fun addRoomAdmins(uidList: List<Long>): LiveData<List<Long>> {
        val liveData = MutableEventLiveData<List<Long>>()
        // A new list is made per call, so results from concurrent calls never mix.
        val resultList = ArrayList<Long>()
        scope.launch {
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
            send(liveData, resultList)
        }
        return liveData
    }

    fun delRoomAdmin(uid: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        scope.launch {
            send(liveData, memberController.delRoomAdmin(uid))
        }
        return liveData
    }

    fun removeRoomMember(roomMember: RoomMember) {
        memberController.removeRoomMember(roomMember)
    }

    override fun onCleared() {
        super.onCleared()
        memberController.removeListener(this)
    }
}
