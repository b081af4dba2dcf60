package com.lanlatix.weparty.follow

import com.lanlatix.frame.router.Binder

class RelationshipActivity_IBinder : Binder {
    override fun bind(target: Any) {
        with(target as RelationshipActivity) {
            // The tab index may arrive as an int extra or as a numeric string extra
            currentTab = if (intent == null) {
                currentTab
            } else {
                // An int extra wins; otherwise a non-numeric string throws NumberFormatException.
                intent.getIntExtra("key_index", intent.getStringExtra("key_index")?.toIntOrNull() ?: currentTab)
            }
        }
    }
}
