/*
 * Sets issueTypeValue from an int extra; when the extra is absent or stored as text, it falls back
 * to parsing a string extra, then to the current value.
 */
package com.lanlatix.weparty.setting.feedback

import com.lanlatix.frame.router.Binder

/**
 * Injects the "extra_feedback_type" intent extra into [FeedbackActivity].
 */
class FeedbackActivity_IBinder : Binder {
    override fun bind(target: Any) {
        target as FeedbackActivity
        target.issueTypeValue = target.getIntent()?.getIntExtra("extra_feedback_type", target.intent?.getStringExtra("extra_feedback_type")?.toIntOrNull() ?: target.issueTypeValue) ?: target.issueTypeValue
    }
}
