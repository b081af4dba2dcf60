/*
 * Pairs each reason for requesting a verification code with a fixed integer value.
 */
package com.lanlatix.weparty.account.login.data

enum class GetVerifyCodeReason(val value: Int) {
    REGISTER(0),
    RESET_PASSWORD(1),
}
