/*
 * Maps the integer status codes in BrileLioData to named guard and rob states. getStatusBy scans
 * the entries in order and returns null for any code that has no entry.
 */
package com.lanlatix.weparty.module.brilelio.data

enum class BrileLioStatus(val status: Int) {
    GUARD_FAIL(-1),
    UN_START(0),
    GUARDING(1),
    GUARD_SUCCESS(2),

    ROB(3),
    ROB_SUCCESS(4);

    companion object {
        @JvmStatic
        fun getStatusBy(status: Int): BrileLioStatus? {
            return values().firstOrNull() { it.status == status }
        }
    }
}
