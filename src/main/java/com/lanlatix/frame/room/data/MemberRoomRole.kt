/*
 * Roles a member can hold in a room: unknown, owner, admin or audience.
 */
package com.lanlatix.frame.room.data

enum class MemberRoomRole {
    /**
     * 未知角色
     */
    UNKNOWN,
    /**
     * 房主
     */
    OWNER,
    /**
     * 管理员
     */
    ADMIN,
    /**
     * 普通用户
     */
    AUDIENCE,
}
