/*
 * Maps an integer score source to a named kind; unmatched codes, such as 5, become UNKNOWN.
 */
package com.lanlatix.weparty.family.data

enum class FamilySeasonScoreType(val type: Int) {
    UNKNOWN(0),
    SEND_GIFT(1),
    RECEIVE_GIFT(2),
    ACTIVITY(3),
    OTHER(4);

    companion object {
        fun fromType(type: Int): FamilySeasonScoreType {
            return values().find { it.type == type } ?: UNKNOWN
        }
    }
}
