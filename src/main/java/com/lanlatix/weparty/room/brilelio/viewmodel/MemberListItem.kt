package com.lanlatix.weparty.room.brilelio.viewmodel

import com.lanlatix.weparty.brilelio.manager.inviteManager
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.sdk.service.roomService
import repository.IntimacyUser

/** A row of the guard treasure invite list. */
sealed class MemberListItem

/** No one to invite (or no one found): the row offers to add couples and friends. */
object EmptySearchItem : MemberListItem()

/**
 * A couple or friend of the user: the user's room member data (null when it could not be had), the relations
 * (couple, friend), the relation entry and the level of treasure it is listed for; lastInviteTime is when the user
 * last invited them.
 */
class BrileLioMemberItem(
    var member: RoomMember?,
    val types: MutableSet<CoupleType>,
    val couple: IntimacyUser?,
    val treasureLevel: Int
) : MemberListItem() {
    var lastInviteTime: Long = (member?.uid ?: couple?.userId)?.let { inviteManager.getInviteTime(it) } ?: 0L
}

/** Whether the member is in the current room now. */
fun RoomMember?.isOnline(): Boolean = this != null && roomService.memberController().isInRoom(uid)
