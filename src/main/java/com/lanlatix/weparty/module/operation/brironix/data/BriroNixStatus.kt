/*
 * Maps the status codes 0, 1 and 2 to named states; fromStatus returns null for any other code.
 */
package com.lanlatix.weparty.module.operation.brironix.data

enum class BriroNixStatus(val status: Int) {
    UnWish(0),
    Wished(1),
    Completed(2);

    companion object {
        fun fromStatus(status: Int): BriroNixStatus? {
            return BriroNixStatus.values().firstOrNull() { it.status == status }
        }
    }
}
