/*
 * Maps the integer join mode to a constant, and fromMode returns FREE_JOIN for any mode it does
 * not know.
 */
package com.lanlatix.weparty.module.family.data

/**
 * 家族加入方式
 */
enum class FamilyJoinMode(val mode: Int) {

    /**
     * 自由加入
     */
    FREE_JOIN(0),

    /**
     * 群主审批加入
     */
    OWNER_REVIEW_JOIN(1);

    companion object {
        fun fromMode(mode: Int): FamilyJoinMode {
            return entries.firstOrNull { it.mode == mode } ?: FREE_JOIN
        }
    }
}
