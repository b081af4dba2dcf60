/*
 * Pairs each user role with the integer code held in role.
 */
package com.lanlatix.weparty.module.profile.data

// 用户角色
enum class UserRole(val role: Int) {
    NORMAL(0), SUPER_ADMIN(1), OFFICIAL(2)
}
