/*
 * Builds the list of people the current user can invite, made from confirmed couple and friend
 * relations and joined with live room member data. getInviteMemberList starts a coroutine in
 * viewModelScope and fetches the relations from CoupleRepo. It then looks up member info for every
 * related uid through the room service's member controller and merges couple and friend entries by
 * uid into BrileLioMemberItem objects. The finished list puts online members ahead of offline
 * ones. Each call returns its own event LiveData, so an observer only sees the result of the
 * request it started.
 */
package com.lanlatix.weparty.room.brilelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import com.lanlatix.weparty.brilelio.BrileLioService
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.sdk.service.roomService
import resource.Resource
import resource.toResource
import kotlinx.coroutines.launch
import repository.CoupleRepo

class InviteMemberViewModel : BaseViewModel() {

    /**
     * Resolved on first use, so roomService is asked for the member controller only when
     * getInviteMemberList actually runs.
     */
    private val memberController by lazy { roomService.memberController() }

    /**
     * Nothing is emitted when the relation request fails, but a successful response with no
     * payload emits an empty list.
     */
    fun getInviteMemberList(): LiveData<List<BrileLioMemberItem>> {
        val liveData = MutableEventLiveData<List<BrileLioMemberItem>>()
        viewModelScope.launch {
            val resource = CoupleRepo.getCoupleInfo(
                ProfileManager.uid,
                status = IntimacyStatus.Confirmed.status,
                needUserInfo = true
            )

            if (resource is Resource.Success) {
                val data = resource.data.data
                if (data == null) {
                    setLiveDataValue(liveData, emptyList())
                    return@launch
                }

                val coupleList = data.couples
                val friendList = data.friends
                // The set drops uids that appear among both couples and friends, so each uid is
                // looked up once in the batch query.
                val sortedUids = mutableSetOf<Long>().apply {
                    addAll(coupleList?.map { it.userId.toLong() } ?: emptyList())
                    addAll(friendList?.map { it.userId.toLong() } ?: emptyList())
                }

                val allList = mutableListOf<BrileLioMemberItem>()

                val membersResource = memberController.getMembersInfo(sortedUids).toResource()
                // A failed member lookup does not stop the list from being built; every item just
                // gets a null member.
                val members: Map<Long, RoomMember>? = if (membersResource is Resource.Success) {
                    membersResource.data
                } else {
                    null
                }

                val allMap = HashMap<Long, BrileLioMemberItem> ()

                // Couples are added before friends, so couples lead within the online group and
                // within the offline group. A uid repeated among couples reuses its cached item
                // but is appended to allList again.
                coupleList?.forEach {
                    val userId = it.userId.toLong()
                    var memberItem = allMap[userId]
                    if (null == memberItem) {
                        memberItem = BrileLioMemberItem(
                            members?.get(userId),
                            mutableSetOf(CoupleType.Couple),
                            it,
                            BrileLioService.getTreasureLevel(it.userId)
                        )
                        allMap[userId] = memberItem
                    }
                    allList.add(memberItem)
                }

                friendList?.forEach {
                    val userId = it.userId.toLong()
                    var friend = allMap[userId]
                    if (null == friend) {
                        friend = BrileLioMemberItem(
                            members?.get(userId),
                            mutableSetOf(CoupleType.Friend),
                            it,
                            BrileLioService.getTreasureLevel(it.userId)
                        )
                        allMap[userId] = friend
                        allList.add(friend)
                    } else {
                        friend.types.add(CoupleType.Friend)
                    }
                }

                val onlineList = mutableListOf<BrileLioMemberItem>()
                val offlineList = mutableListOf<BrileLioMemberItem>()

                // The split is stable, so each group keeps the couples-then-friends order, and
                // offline items are then appended after the online ones.
                allList.forEach {
                    if (it.member.isOnline()) {
                        onlineList.add(it)
                    } else {
                        offlineList.add(it)
                    }
                }

                onlineList.addAll(offlineList)
                setLiveDataValue(liveData, onlineList)
            }
        }
        return liveData
    }
}
