/*
 * Invite notification types keyed by integer; findByType returns null for a null argument or an
 * unmatched value.
 */
package com.lanlatix.weparty.module.room.data

enum class InviteNotifyType(val type: Int) {

    InviteUser(1),

    ;

    companion object {
        fun findByType(integer: Int?): InviteNotifyType? = values().find { it.type == integer }
    }
}
