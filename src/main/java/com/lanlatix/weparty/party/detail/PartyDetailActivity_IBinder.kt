package com.lanlatix.weparty.party.detail

import android.content.Intent
import com.lanlatix.frame.router.Binder

/**
 * Binds the "extra_activity_id" intent extra to PartyDetailActivity.
 */
class PartyDetailActivity_IBinder: Binder {

    override fun bind(target: Any) {
        val t = target as PartyDetailActivity
        // Prefers a Long extra; otherwise parses a String extra, then falls back to
        // the current activityId, then 0.
        t.activityId =
            if (t.intent == null)
                t.activityId
            else t.intent.getLongExtra("extra_activity_id",t.intent.getStringExtra("extra_activity_id")?.toLongOrNull() ?: t.activityId ?: 0)
    }
}
