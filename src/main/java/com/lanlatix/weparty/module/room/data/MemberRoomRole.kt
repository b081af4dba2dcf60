/*
 * Member roles in a room: unknown, owner, admin or audience.
 */
package com.lanlatix.weparty.module.room.data

enum class MemberRoomRole {

    /**
     * 未知
     */
    UNKNOWN,
    /**
     * 房主
     */
    OWNER,
    /**
     * 房管
     */
    ADMIN,
    /**
     * 观众
     */
    AUDIENCE,
    ;

    /**
     * True only for OWNER and ADMIN; UNKNOWN and AUDIENCE give false.
     */
    fun isRoomOwnerOrAdmin(): Boolean {
        return this == OWNER || this == ADMIN
    }

}
