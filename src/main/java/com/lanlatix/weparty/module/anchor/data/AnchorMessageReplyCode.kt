/*
 * Reply codes 1 to 3 for anchor messages, held in code.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorMessageReplyCode(
    val code: Int
) {
    REPLY_READ(1),
    REPLY_ACCEPTED(2),
    REPLY_REJECT(3)
}
