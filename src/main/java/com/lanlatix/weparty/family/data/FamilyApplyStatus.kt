/*
 * Maps an application's integer status to a state; null or unmatched codes, such as 3, become
 * INVALID.
 */
package com.lanlatix.weparty.family.data

enum class FamilyApplyStatus(val status: Int) {
    INVALID(-1),
    TO_HANDLE(0),
    PASSED(1),
    REJECTED(2);

    companion object {
        fun fromStatus(status: Int?): FamilyApplyStatus {
            return values().find { it.status == status } ?: INVALID
        }
    }
}
