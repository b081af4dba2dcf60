/*
 * Lists the ranking list periods by their integer codes.
 */
package com.lanlatix.weparty.module.family.data

/**
 * 排行榜类型
 * */
enum class FamilyRankType(val type: Int) {
    SEASON(1),
    DAILY(2),
    WEEKLY(3);

    companion object {
        /**
         * Scans all values in order, and an unknown code such as 4 returns null.
         */
        fun fromType(type: Int): FamilyRankType? {
            for (value in values()) {
                if (value.type == type) {
                    return value
                }
            }
            return null
        }
    }
}
