/*
 * Maps the integer codes of family season score sources to constants; findByType returns UNKNOWN
 * for any code with no match, such as 5.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilySeasonScoreType(val type: Int) {
    UNKNOWN(0),

    /**送礼*/
    SEND_GIFT(1),

    /**收礼*/
    RECEIVE_GIFT(2),

    /**活动*/
    ACTIVITY(3),

    /**其他*/
    OTHER(4),

    /**在房间*/
    ROOM(6);

    companion object {
        fun findByType(type: Int): FamilySeasonScoreType {
            return values().find { it.type == type } ?: UNKNOWN
        }
    }
}
