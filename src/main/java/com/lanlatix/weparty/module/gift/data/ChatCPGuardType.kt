/*
 * Maps the intimacy and guard kinds to integer codes 1 and 2.
 */
package com.lanlatix.weparty.module.gift.data

enum class ChatCPGuardType(val type: Int) {
    INTIMACY(1),
    GUARD(2);

    companion object
}
