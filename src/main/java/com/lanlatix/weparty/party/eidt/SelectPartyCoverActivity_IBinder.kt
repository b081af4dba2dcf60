/*
 * Fills a SelectPartyCoverActivity from its launch intent, reading status info and edit type only
 * when an intent exists.
 */
package com.lanlatix.weparty.party.eidt

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo

class SelectPartyCoverActivity_IBinder : Binder {
    // Copies the launch intent's extras into the activity; a string extra is parsed as the int default.
    override fun bind(target: Any) {
        val t = target as SelectPartyCoverActivity
        val intent = t.intent
        // A missing extra, or one of another type, yields null through as? and replaces any
        // earlier value.
        @Suppress("SENSELESS_COMPARISON")
        t.statusInfo = if (intent == null) t.statusInfo else intent.getParcelableExtra<Parcelable>("extra_activity_status_info") as? PartyActivityStatusInfo
        // A string under this key fails the int lookup, so it is parsed instead: "3" gives 3, and
        // non-numeric text throws.
        @Suppress("SENSELESS_COMPARISON")
        t.editType = if (intent == null) t.editType else intent.getIntExtra("extra_edit_type",
                        if (t.intent.getStringExtra("extra_edit_type") != null) t.intent.getStringExtra("extra_edit_type").toInt() else if (t.editType != null) t.editType!!  else 0)
    }
}
