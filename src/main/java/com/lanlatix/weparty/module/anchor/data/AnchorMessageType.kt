/*
 * Message kinds keyed by Int type; fromType scans the values and gives null when no type matches.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorMessageType(
    val type: Int
) {
    SUPER_GIFT_ENERGY_BOX(7),
    MESSAGE_BECOME_SUPER_SUPPORTER(8);

    companion object {
        fun fromType(int: Int): AnchorMessageType? = values().firstOrNull { it.type == int }
    }
}
