/*
 * Maps integer apply status codes from data to enum values, with INVALID as the fallback.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyApplyStatus(val status: Int) {
    // 无效
    INVALID(-1),
    // 待处理
    TO_HANDLE(0),
    // 通过
    PASSED(1),
    // 拒绝
    REJECTED(2);

    companion object {
        /**
         * Returns INVALID for null or unknown codes, such as 3.
         */
        fun fromStatus(integer: Int?): FamilyApplyStatus {
            values().forEach {
                if (integer != null && it.status == integer) {
                    return it
                }
            }
            return INVALID
        }
    }
}
