/*
 * Numeric message type codes, with no reverse lookup from number to entry.
 */
package com.lanlatix.weparty.module.message.data

/**
 * 消息类型
 */
enum class MessageType(val type: Int) {
    TEXT(0),
    IMAGE(3),
    VIDEO(4),
}
