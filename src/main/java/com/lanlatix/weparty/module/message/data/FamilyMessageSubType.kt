/*
 * Defines the family message subtypes and resolves a numeric subtype to its entry.
 */
package com.lanlatix.weparty.module.message.data

// family的subType定义在这里
enum class FamilyMessageSubType(val type: Int) {
    // 邀请加入家族
    MESSAGE_INVIRE_FAMILY(5);

    companion object {
        /**
         * Returns null for null or unlisted codes.
         */
        fun findByType(type: Int?): FamilyMessageSubType? {
            return values().firstOrNull { it.type == type }
        }
    }
}
