/*
 * Maps the integer origin of an Uno game to INITIATIVE (0) or ABNORMAL_BACK (1); findByFrom
 * returns null for any other value.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

enum class UnoGameFrom(val from: Int) {
    INITIATIVE(0),
    ABNORMAL_BACK(1);

    companion object {
        fun findByFrom(from: Int): UnoGameFrom? {
            for (entry in values()) {
                if (entry.from == from) {
                    return entry
                }
            }
            return null
        }
    }
}
