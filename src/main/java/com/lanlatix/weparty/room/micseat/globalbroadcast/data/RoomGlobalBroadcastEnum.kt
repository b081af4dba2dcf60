/*
 * Maps each room-wide broadcast kind to a numeric id and a display text, and finds a kind by the
 * id it arrives with.
 */
package com.lanlatix.weparty.room.micseat.globalbroadcast.data

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R

/**
 * Each text is read from resources once, when the enum class is first initialized, and is not read
 * again afterwards.
 */
enum class RoomGlobalBroadcastEnum(val id: Int, val text: String) {
    SEND_GIFT(
        1,
        ResourceUtil.getString(R.string.room_send_gift_global_broadcast)
    ),
    LUCKY_FRUIT(
        2,
        ResourceUtil.getString(R.string.room_lucky_fruit_global_broadcast)
    ),
    SLOT(
        3,
        ResourceUtil.getString(R.string.room_slot_global_broadcast)
    ),
    LEVEL1_ROCKET(
        4,
        ResourceUtil.getString(R.string.room_level1_rocket_global_broadcast)
    ),
    LEVEL2_ROCKET(
        5,
        ResourceUtil.getString(R.string.room_level2_global_broadcast)
    ),
    LEVEL1_TREASURE(
        6,
        ResourceUtil.getString(R.string.room_level1_treasure_global_broadcast)
    ),
    LEVEL2_TREASURE(
        7,
        ResourceUtil.getString(R.string.room_level2_treasure_global_broadcast)
    );

    companion object {
        /**
         * Scans the constants in declaration order; an id outside 1 to 7, such as 8, gives null
         * rather than an exception.
         */
        fun fromId(id: Int):RoomGlobalBroadcastEnum? {
            for (item in values()) {
                if (item.id == id) {
                    return item
                }
            }
            return null
        }
    }
}
