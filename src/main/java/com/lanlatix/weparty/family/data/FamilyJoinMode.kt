/*
 * Maps an integer join mode to a state; any unmatched code, such as 2, becomes FREE_JOIN.
 */
package com.lanlatix.weparty.family.data

enum class FamilyJoinMode(val mode: Int) {
    FREE_JOIN(0),
    OWNER_REVIEW_JOIN(1);

    companion object {
        fun fromMode(mode: Int): FamilyJoinMode {
            return values().find { it.mode == mode } ?: FREE_JOIN
        }
    }
}
