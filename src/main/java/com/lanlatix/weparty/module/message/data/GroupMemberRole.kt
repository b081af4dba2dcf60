/*
 * Maps numeric group member roles to constants and resolves a role number back.
 */
package com.lanlatix.weparty.module.message.data

// 群成员身份标识
enum class GroupMemberRole(val role: Int) {
    // 普通成员
    MEMBER(0),
    // 群主
    OWNER(1),
    // 管理员
    ADMIN(2);

    companion object {
        /**
         * Scans entries in order; a null role or an unknown one, such as 3, returns null.
         */
        fun findByRole(role: Int?): GroupMemberRole? {
            return entries.firstOrNull { it.role == role }
        }
    }
}
