package com.lanlatix.frame.media.data

/** The RTC engine a room's media runs on; code is how the server names it. */
enum class RtcType(val code: Int) {
    AGORA_RTC(1),
    T_RTC(2),
    ZEGO_RTC(3),
    VOLC_RTC(4);

    companion object {
        /** The type with this code; an unknown code gives AGORA_RTC, the default engine. */
        @JvmStatic
        fun fromCode(code: Int): RtcType = values().firstOrNull { it.code == code } ?: AGORA_RTC

        @JvmStatic
        fun from(code: Int): RtcType = fromCode(code)
    }
}
