/*
 * Maps an integer medal type code to its enum constant, and falls back to OTHER when no constant
 * has that code.
 */
package com.lanlatix.weparty.module.medal.data

enum class MedalType(val type: Int) {
    OTHER(0),
    ACTIVITY(9),
    GIFT(11);

    companion object {

        @JvmStatic
        fun getMedalTypeBy(type: Int): MedalType {
            for (medal in values()) {
                if (medal.type == type) {
                    return medal
                }
            }
            return OTHER
        }
    }
}
