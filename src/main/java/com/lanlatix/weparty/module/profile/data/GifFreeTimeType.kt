/*
 * Maps two free-time targets, avatar and room cover, to the integer codes 1 and 2.
 */
package com.lanlatix.weparty.module.profile.data

enum class GifFreeTimeType(val type: Int) {
    Avatar(1), RoomCover(2);
}
