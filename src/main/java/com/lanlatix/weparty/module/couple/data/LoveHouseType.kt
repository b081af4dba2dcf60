/*
 * Couple-room status codes as enum constants, from -1 (no partner) through 6 (time limit
 * exceeded).
 */
package com.lanlatix.weparty.module.couple.data

/**
 * 情侣房状态
 */
enum class LoveHouseType(val status: Int) {
    /** 无CP关系*/
    NoCouplePartner(-1),
    /** 以有情侣关系，无求婚*/
    HasCouplePartner(0),
    /** 已求婚*/
    Proposed(1),
    /** 已经结婚*/
    IsMarried(2),
    /** 已拒绝 */
    Reject(3),
    /** 准备结婚 */
    Marrying(4),
    AfterMarried(5),
    /** 超出时间段 */
    TimeLimit(6);

    companion object {
        /**
         * True only for codes 2, 4 and 5; Proposed (1) gives false.
         */
        @JvmStatic
        fun Int.isMarryStatus() = this == IsMarried.status || this == Marrying.status || this == AfterMarried.status
    }
}
