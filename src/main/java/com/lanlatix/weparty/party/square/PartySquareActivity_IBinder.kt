package com.lanlatix.weparty.party.square

import com.lanlatix.frame.router.Binder

class PartySquareActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val t = target as PartySquareActivity
        t.selectedTab = if (t.intent == null) {
            t.selectedTab
        } else {
            // A string extra, if present, becomes the fallback for the int extra of the same key
            val tabIdString = t.intent.getStringExtra("extra_tab_id")
            // If an int extra is present, it wins over the string form. If neither is present, a
            // null selectedTab becomes 0. For example, a string extra "1" with no int extra gives
            // 1.
            t.intent.getIntExtra(
                "extra_tab_id",
                if (tabIdString != null)
                    tabIdString.toIntOrNull() ?: t.selectedTab ?: 0
                else
                    t.selectedTab ?: 0
            )
        }
    }
}
