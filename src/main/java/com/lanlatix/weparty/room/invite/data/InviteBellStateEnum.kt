/*
 * Maps the bell invite switch to the strings "0" (opened) and "1" (closed); null or unknown
 * strings map to null.
 */
package com.lanlatix.weparty.room.invite.data

enum class InviteBellStateEnum(val value: String) {
    OPENED("0"),
    CLOSED("1");

    companion object {
        fun fromValue(value: String?): InviteBellStateEnum? {
            return entries.find { it.value == value }
        }

        fun fromBoolean(boolean: Boolean): InviteBellStateEnum {
            return if (boolean) OPENED else CLOSED
        }
    }
}
