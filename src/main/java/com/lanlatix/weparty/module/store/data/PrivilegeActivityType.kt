package com.lanlatix.weparty.module.store.data

/**
 * Codes run 0 to 3 in declaration order, with COMMON first.
 */
enum class PrivilegeActivityType(val type: Int) {
    COMMON(0), // 通用
    VIP(1), // vip等级
    SVIP(2), // svip等级
    LEVEL(3), // Level等级
}
