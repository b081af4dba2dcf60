package com.lanlatix.weparty.userprotect.report

import com.lanlatix.frame.router.Binder

class ReportActivity_IBinder : Binder {

    // Reads "extra_uid" from the intent as a long, falling back to its string form or the current uid.
    override fun bind(target: Any) {
        target as ReportActivity
        val intent = target.intent
        // A missing intent leaves uid unchanged.
        target.uid = if (intent == null) {
            target.uid
        } else {
            val value = target.intent.getStringExtra("extra_uid")
            // A non-numeric string extra throws NumberFormatException here.
            intent.getLongExtra("extra_uid", value?.toLong() ?: target.uid)
        }
    }
}
