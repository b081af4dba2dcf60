/*
 * Maps the reward status codes -1, 0 and 1 to enum constants, and fromStatus returns null for any
 * other code.
 */
package com.lanlatix.weparty.module.level.data

/**
 * 可用状态Code
 */
enum class UsableRewardStatus(val status: Int) {
    Locked(-1),  // 锁定，不可用
    UnUsed(0), // 可用但未使用
    Used(1); // 已使用

    companion object {
        /**
         * 根据状态获取对应的枚举
         */
        fun fromStatus(status: Int): UsableRewardStatus? = values().find { it.status == status }
    }
}
