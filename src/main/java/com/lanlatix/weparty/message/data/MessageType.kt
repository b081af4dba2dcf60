package com.lanlatix.weparty.message.data

/** The type of a session message's body (the session detail's row types: 0 text, 3 image, 4 video). */
enum class MessageType(val type: Int) {
    TEXT(0),
    IMAGE(3),
    VIDEO(4)
}
