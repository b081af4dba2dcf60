/*
 * Maps integer ranks 1 to 5 onto constants, with fromValue falling back to TOP1.
 */
package com.lanlatix.weparty.module.rank.resource

enum class Top(val value: Int) {
    TOP1(1),
    TOP2(2),
    TOP3(3),
    TOP4(4),
    TOP5(5);

    companion object {
        fun fromValue(value: Int): Top {
            // Index is value minus 1, so 3 gives TOP3, while 0 or 6 give TOP1.
            return Top.values().getOrNull(value - 1) ?: Top.values()[0]
        }
    }
}
