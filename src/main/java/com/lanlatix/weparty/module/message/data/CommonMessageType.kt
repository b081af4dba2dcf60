/*
 * Maps common message type codes, here only GiftNotice, to constants.
 */
package com.lanlatix.weparty.module.message.data

enum class CommonMessageType(val type: Int) {
    GiftNotice(1);

    companion object {
        /**
         * Null or unmatched codes return null.
         */
        fun findByType(type: Int?): CommonMessageType? {
            return CommonMessageType.values().find { it.type == type }
        }
    }
}
