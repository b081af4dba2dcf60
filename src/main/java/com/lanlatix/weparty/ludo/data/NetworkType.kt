/*
 * Maps integer codes to NetworkType values. fromType never returns null and yields UNKNOWN for
 * null or unmatched codes.
 */
package com.lanlatix.weparty.ludo.data

enum class NetworkType(var type: Int) {
    UNKNOWN(-1),
    HTTP(0),
    SOCKET(1);

    companion object {
        fun fromType(integer: Int?): NetworkType {
            NetworkType.values().forEach {
                // For example, 1 matches SOCKET, while 7 or null falls through to UNKNOWN.
                if (integer != null && it.type == integer) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
