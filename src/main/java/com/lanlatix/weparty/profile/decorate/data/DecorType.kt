/*
 * Maps decoration type codes to enum constants; the codes are sparse, so lookup scans every
 * constant.
 */
package com.lanlatix.weparty.profile.decorate.data

enum class DecorType(val value: Int) {
    EMPTY(-1),
    AVATAR_FRAME(0),
    HIGH_POTENTIAL_VIBRATION_PROMPT(6),
    USER_ROOM_GIFT_LEVEL_UP_SPEEDUP(7),
    USER_WHATSAPP_NUMBER(8),
    USER_INVISIBLE_JOIN(13),
    IM_LEVEL_LIMIT(27);

    companion object {
        /**
         * Returns null, not EMPTY, for an unknown code; for example findByValue(5) gives null
         * while findByValue(-1) gives EMPTY.
         */
        fun findByValue(value: Int): DecorType? = values().firstOrNull { it.value == value }
    }
}
