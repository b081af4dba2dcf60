/*
 * Verification-code event callbacks; each defaults to a no-op, so implementers override only the
 * ones they need.
 */
package com.lanlatix.weparty.module.account

import com.lanlatix.frame.frame.FrameEvent

interface AccountEventListener : FrameEvent {

    fun onVerifyCodeSent() { }

    fun onVerifyCodeEntered(verifyCode: String) { }

    fun onVerifyCodeFailed() { }
}
