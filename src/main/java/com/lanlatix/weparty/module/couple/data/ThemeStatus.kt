package com.lanlatix.weparty.module.couple.data

enum class ThemeStatus(val status: Int) {
    NO_IN_USE(0),
    IN_USE(1),

    /** Disabled (e.g. expired); unsettled: no file shows this code. */
    UNABLE(2);

    companion object {
        /**
         * Returns null for a null or unknown status.
         */
        fun fromStatus(integer:Int?): ThemeStatus? = values().firstOrNull { it.status == integer }
    }
}
