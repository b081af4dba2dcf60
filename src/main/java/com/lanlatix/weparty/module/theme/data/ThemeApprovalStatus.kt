package com.lanlatix.weparty.module.theme.data

/**
 * 审核状态
 * @property UNDER_REVIEW 0:审核中
 * @property AUDI_PASSED 1:审核通过
 * @property AUDIT_NOT_PASSED 2:审核未通过
 */
enum class ThemeApprovalStatus(val status: Int) {
    /**
     * status is the numeric code; it matches ordinal only while this order holds.
     */
    UNDER_REVIEW(0),
    AUDI_PASSED(1),
    AUDIT_NOT_PASSED(2),
}
