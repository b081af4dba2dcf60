/*
 * Room list categories, each carrying an integer value.
 */
package com.lanlatix.weparty.module.room.data

enum class RoomListType(val value: Int) {

    Popular(0),

    /**
     * 关注
     */
    FOLLOW(1)
}
