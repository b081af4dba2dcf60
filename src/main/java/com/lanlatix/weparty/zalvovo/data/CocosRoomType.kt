/*
 * Room kinds keyed by an integer code; a chat room is 1.
 */
package com.lanlatix.weparty.zalvovo.data

enum class CocosRoomType(val type: Int) {
    /** 聊天室 */
    CHAT_ROOM(1),
    ;

    companion object
}
