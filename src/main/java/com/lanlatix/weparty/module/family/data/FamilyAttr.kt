/*
 * Numbered family attribute kinds, each carrying an integer code.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyAttr(val attr: Int) {
    BASIC(1),
    MEMBER_NUM(2),
    MEDAL(3),
    FRIEND(4),
    LAST_SEASON_RANKING(5),
    LEVEL(6)
}
