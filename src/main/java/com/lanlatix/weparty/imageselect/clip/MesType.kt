/*
 * Message kinds, each paired with an integer code: Avatar is 1, RoomCover is 2.
 */
package com.lanlatix.weparty.imageselect.clip

enum class MesType(val type: Int) {
    Avatar(1),
    RoomCover(2),
}
