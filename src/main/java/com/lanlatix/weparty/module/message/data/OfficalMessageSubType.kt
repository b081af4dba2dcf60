/*
 * Official message subtype codes, with a lookup by numeric code.
 */
package com.lanlatix.weparty.module.message.data

enum class OfficalMessageSubType(val type: Int) {
    // 等级变化通知
    TYPE_USER_LEVEL_UPGRADE_MESSAGE(8),
    /**
     * This semicolon closes the entry list so the companion object can follow.
     */
    ;

    companion object {
        fun findByType(type: Int?): OfficalMessageSubType? {
            return OfficalMessageSubType.values().firstOrNull { it.type == type }
        }
    }
}
