/*
 * Maps an integer Uno game type to an enum; only 1, MATCH, exists, so findByType returns null for
 * every other value.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

enum class UnoGameType(val type: Int) {
    MATCH(1);

    companion object {
        fun findByType(type: Int): UnoGameType? {
            for (entry in values()) {
                if (entry.type == type) {
                    return entry
                }
            }
            return null
        }
    }
}
