/*
 * Media session kinds with the integer codes they carry.
 */
package com.lanlatix.weparty.media

enum class MediaType(val type: Int) {
    CHAT_ROOM(1),
    CHAT_1V1(2)
}
