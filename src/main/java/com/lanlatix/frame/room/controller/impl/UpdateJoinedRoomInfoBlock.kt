package com.lanlatix.frame.room.controller.impl

import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.frame.room.data.RoomInfo
import roomdata.JoinedRoomInfoUpdate

internal suspend fun <L> BaseJoinController<L>.updateJoinedRoomInfoBlock(
    roomInfo: JoinedRoomInfoUpdate
) {
    // Not joined yet: skip updates and the notification.
    if (_roomInfo == null) return
    val roomName = roomInfo.roomName
    // Null or empty text keeps the stored value.
    if (!roomName.isNullOrEmpty()) {
        _roomInfo?.roomName = roomName
    }
    roomInfo.roomCoverUrl?.let {
        if (!it.isNullOrEmpty()) {
            _roomInfo?.roomCoverUrl = it
        }
    }
    roomInfo.roomNotice?.let {
        if (!it.isNullOrEmpty()) {
            _roomInfo?.roomNotice = it
        }
    }
    val password = roomInfo.password
    if (password != null) {
        // Null leaves the flag as is; an empty string clears it.
        _roomInfo?.setPassword = password.isNotEmpty()
    }
    val themeImg = roomInfo.themeImg
    val themeDynamicResource = roomInfo.themeDynamicResource
    // If either is set, both are overwritten, so a null one clears its stored value.
    if (themeImg != null || themeDynamicResource != null) {
        _roomInfo?.themeImg = roomInfo.themeImg
        _roomInfo?.themeDynamicResource = roomInfo.themeDynamicResource
    }
    //更新管理员列表信息
    roomInfo.adminList?.let {
        val uid = roomContext.currentUser.uid
        // The role is read around the adminList swap to spot a change.
        val formerRole: MemberRoomRole? = roomContext.memberStore.roleManager.getRole(uid)
        _roomInfo?.adminList = roomInfo.adminList
        val curRole: MemberRoomRole? = roomContext.memberStore.roleManager.getRole(uid)

        if (formerRole !== curRole) {
            roomContext.memberStore.roleManager.onRoleChanged(formerRole, curRole)
        }
    }
    callNotifyJoinedRoomInfoUpdate()
}
