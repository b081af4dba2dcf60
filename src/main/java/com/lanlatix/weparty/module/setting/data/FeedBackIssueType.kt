/*
 * Categories of feedback issues, each with a fixed integer code from 0 to 3.
 */
package com.lanlatix.weparty.module.setting.data

enum class FeedBackIssueType(val value: Int) {
    APP_ERROR(0), RECHARGE(1), SUGGESTION(2), ACCOUNT_APPEAL(3)
}
