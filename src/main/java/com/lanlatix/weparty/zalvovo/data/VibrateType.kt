/*
 * Pairs each vibration kind with a marker duration and maps a stored duration back to its kind.
 */
package com.lanlatix.weparty.zalvovo.data

enum class VibrateType(val duration: Long) {
    /** 长震动 */
    LONG(-1L),

    /** 短震动 */
    SHORT(0L),

    /** 自定义 */
    CUSTOM(-2L);

    companion object {

        fun fromDuration(duration: Long): VibrateType {
            for (value in values()) {
                if (value.duration == duration) return value
            }
            // Any duration no constant holds, such as 300, falls back to CUSTOM.
            return CUSTOM
        }
    }
}
