/*
 * Leaves the channel only when the role manager's reference count is at most one.
 */
package com.lanlatix.frame.room.controller.impl

import com.lanlatix.frame.room.data.LeaveChannelReason

/**
 * 根据引用计数尝试离开频道
 */
internal suspend fun <L> BaseJoinController<L>.tryLeaveChannelBlock(reason: LeaveChannelReason) {
    // 计数大于1时不离开频道，直接返回
    val ctx = roomContext
    val size = ctx.memberStore.roleManager.refCount()
    if (size > 1) return
    leaveChannel(reason)
}
