/*
 * Entrance kinds for room games, each carrying a fixed integer code.
 */
package com.lanlatix.weparty.room.game.data

enum class GameEntranceType(val type: Int) {
    LUCKY_FRUIT(0),
    RECHARGE_PACKAGE(1),
    SLOT(2),
    ROCKET(3);
}
