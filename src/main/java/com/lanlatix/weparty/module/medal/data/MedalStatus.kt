/*
 * Maps a medal's integer status to an enum. Unknown values fall back to NOT_OBTAIN.
 */
package com.lanlatix.weparty.module.medal.data

enum class MedalStatus(val status: Int) {
    NOT_OBTAIN(0), OWN(1), EQUIPPED(2);

    companion object {

        @JvmStatic
        fun getMedalStatusBy(status: Int): MedalStatus {
            val medalStatus = values().find {
                it.status == status
            }

            return medalStatus ?: NOT_OBTAIN
        }
    }
}
