/*
 * Numeric mute scope codes from 1 to 3, with no reverse lookup.
 */
package com.lanlatix.weparty.module.message.data

/**
 * Mute类型
 */
enum class MuteType(val type: Int) {
    MUTE_EXCEPT_OWNER(1),
    MUTE_EXCEPT_OWNER_AND_ADIM(2),
    MUTE_SINGLE(3)
}
