/*
 * Merges a room info notification into the cached roomInfo, keeps old values where new ones are
 * null or empty, then calls notifyJoinedRoomInfoUpdate.
 */
package com.lanlatix.frame.room.controller.impl

import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.frame.room.data.RoomInfo
import protocol.RoomInfoNotify as JoinedRoomInfoUpdate

internal suspend fun BaseJoinController<*>.updateJoinedRoomInfoBlock(
    roomInfo: JoinedRoomInfoUpdate
) {
    // When no room info is held, nothing is merged and no notification is sent.
    if (this.roomInfo == null) return
    val roomName = roomInfo.roomName
    if (!roomName.isNullOrEmpty()) {
        this.roomInfo?.roomName = roomName
    }
    roomInfo.roomCoverUrl?.let {
        if (!it.isNullOrEmpty()) {
            this.roomInfo?.roomCoverUrl = it
        }
    }
    roomInfo.roomNotice?.let {
        if (!it.isNullOrEmpty()) {
            this.roomInfo?.roomNotice = it
        }
    }
    val password = roomInfo.password
    if (password != null) {
        // An empty password still updates the flag, setting it to false; only null leaves it
        // unchanged.
        this.roomInfo?.setPassword = password.isNotEmpty()
    }
    val themeImg = roomInfo.themeImg
    val themeDynamicResource = roomInfo.themeDynamicResource
    // If either theme field is non-null, both are replaced, so the other may become null.
    if (themeImg != null || themeDynamicResource != null) {
        this.roomInfo?.themeImg = roomInfo.themeImg
        this.roomInfo?.themeDynamicResource = roomInfo.themeDynamicResource
    }
    //更新管理员列表信息
    roomInfo.adminList?.let {
        val uid = roomContext.currentUser.uid
        // The role is read before and after the admin list changes, and a reference inequality
        // fires onRoleChanged.
        val formerRole: MemberRoomRole? = roomContext.memberStore.roleManager.getRole(uid)
        this.roomInfo?.adminList = roomInfo.adminList
        val curRole: MemberRoomRole? = roomContext.memberStore.roleManager.getRole(uid)

        if (formerRole !== curRole) {
            roomContext.memberStore.roleManager.onRoleChanged(formerRole, curRole)
        }
    }
    notifyJoinedRoomInfoUpdate()
}
