/*
 * Maps integer codes to common message kinds; fromType returns null for a null or unknown code.
 */
package com.lanlatix.weparty.message.data

enum class CommonMessageType(val type: Int) {
    GiftNotice(1);

    companion object {
        fun fromType(type: Int?): CommonMessageType? {
            return values().find { it.type == type }
        }
    }
}
