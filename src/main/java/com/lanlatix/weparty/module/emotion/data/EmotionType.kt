/*
 * Maps integer type codes to EmotionType constants, and fromValue returns null for any code other
 * than 1 to 4.
 */
package com.lanlatix.weparty.module.emotion.data

enum class EmotionType(val value: Int) {
    SVGA(1),
    SLOT_MACHINE(2),
    WEBP(3),
    SLOT_MACHINE2(4),
    ;

    companion object {
        fun fromValue(value: Int): EmotionType? {
            return EmotionType.entries.find { it.value == value }
        }
    }
}
