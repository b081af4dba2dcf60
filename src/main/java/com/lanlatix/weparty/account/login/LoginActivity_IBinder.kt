/*
 * Copies kick-out extras from the target LoginActivity's intent into its kickReason, loginType and
 * userId fields.
 */
package com.lanlatix.weparty.account.login

import com.lanlatix.frame.router.Binder

class LoginActivity_IBinder : Binder{
    // key_kick_out_reason
    private val kickOutReason = "key_kick_out_reason"
    private val kickReasonKick = "key_kick_out_login_type"
    private val kickWhereKick = "key_kick_out_content"
    override fun bind(target: Any) {
        val LoginActivity = target as LoginActivity
        // A long extra wins, else a numeric string extra, then the current value, then 0L.
        LoginActivity.kickReason = LoginActivity.intent?.getLongExtra(kickOutReason,
            LoginActivity.intent.getStringExtra(kickOutReason)?.toLongOrNull() ?: LoginActivity.kickReason?: 0L) ?: LoginActivity.kickReason
        // With no intent, both fields keep their values; otherwise an absent extra sets them to
        // null.
        LoginActivity.loginType = if (LoginActivity.intent == null) LoginActivity.loginType else LoginActivity.intent.getStringExtra(kickReasonKick)
        LoginActivity.userId = if (LoginActivity.intent == null) LoginActivity.userId else LoginActivity.intent.getStringExtra(kickWhereKick)
    }
}
