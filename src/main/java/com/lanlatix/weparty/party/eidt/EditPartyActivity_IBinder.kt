package com.lanlatix.weparty.party.eidt

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo

class EditPartyActivity_IBinder : Binder {
    // Copies the launch intent's extras into the activity; a string extra is parsed as the int default.
    override fun bind(target: Any) {
        val t = target as EditPartyActivity
        val intent = t.intent
        // An int extra wins. A string extra is used only when no int is stored, and it must be
        // numeric, or toInt throws NumberFormatException. Example: "2" gives 2. Otherwise the
        // current value is kept, or 0 (the activity type keeps null when no extra is given).
        @Suppress("SENSELESS_COMPARISON")
        t.editType = if (intent == null) t.editType else intent.getIntExtra("extra_edit_type",
                        if (t.intent.getStringExtra("extra_edit_type") != null) t.intent.getStringExtra("extra_edit_type").toInt() else if (t.editType != null) t.editType!!  else 0)
        @Suppress("SENSELESS_COMPARISON")
        t.pendingActivityType = if (intent == null || !intent.hasExtra("extra_activity_type")) t.pendingActivityType else intent.getIntExtra("extra_activity_type",
                        if (t.intent.getStringExtra("extra_activity_type") != null) t.intent.getStringExtra("extra_activity_type").toInt() else if (t.pendingActivityType != null) t.pendingActivityType!!  else 0)
        // A missing extra, or one of another Parcelable type, sets statusInfo to null and discards
        // any earlier value.
        @Suppress("SENSELESS_COMPARISON")
        t.statusInfo = if (intent == null) t.statusInfo else intent.getParcelableExtra<Parcelable>("extra_activity_status_info") as? PartyActivityStatusInfo
    }
}
