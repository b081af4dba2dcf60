package com.lanlatix.weparty.level.data

/**
 * The daily actions that add level exp, with the type the server takes.
 */
enum class AddLevelExpType(val type: Int) {
    ENTER_ROOM(1),
    SHARE_ROOM(2)
}
