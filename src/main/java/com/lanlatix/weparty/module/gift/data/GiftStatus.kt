/*
 * Gift status codes from 0 to 3; findByStatus returns null for any other code.
 */
package com.lanlatix.weparty.module.gift.data

// 礼物状态
enum class GiftStatus(val status: Int) {
    OFFLINE(0), ONLINE(1), APPROVED(2), APPROVAL_REJECT(3);

    companion object {
        fun findByStatus(status: Int): GiftStatus? = values().find { it.status == status }
    }
}
