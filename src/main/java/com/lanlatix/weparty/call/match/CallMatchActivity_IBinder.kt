/*
 * Copies the "extra_paid_match" intent extra into CallMatchActivity.matching, reading it as a
 * boolean extra or as a string parsed as a boolean, and keeps the current value when absent.
 */
package com.lanlatix.weparty.call.match

import com.lanlatix.frame.router.Binder

class CallMatchActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val targetActivity = target as CallMatchActivity
        targetActivity.matching = if (targetActivity.intent == null) {
            targetActivity.matching
        } else {
            val intent = targetActivity.intent
            val paidMatchStr = targetActivity.intent.getStringExtra("extra_paid_match")
            intent.getBooleanExtra("extra_paid_match", paidMatchStr?.toBoolean() ?: targetActivity.matching)
        }
    }
}
