/*
 * Maps intimacy type codes to enum values; findByType returns null for a null or unknown code.
 */
package com.lanlatix.weparty.module.store.data

enum class GoodIntimacyType(val type: Int) {
    Normal(0),
    Couple(1),
    Friend(2)
    ;

    companion object {
        fun findByType(integer: Int?): GoodIntimacyType? {
            values().forEach {
                if (it.type == integer) {
                    return it
                }
            }
            return null
        }
    }
}
