/*
 * Tells mute from unmute operations by numeric code, with no reverse lookup.
 */
package com.lanlatix.weparty.module.message.data

/**
 * Mute操作类型
 */
enum class MuteOperationType(val type: Int) {
    MUTE(1),
    UNMUTE(2)
}
