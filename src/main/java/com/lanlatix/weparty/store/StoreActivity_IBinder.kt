/*
 * Copies extra_type and extra_index from the activity's intent into its fields. With no intent,
 * both fields keep their values.
 */
package com.lanlatix.weparty.store

import com.lanlatix.frame.router.Binder

class StoreActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val t = target as StoreActivity
        // An int extra wins; otherwise a numeric string extra, otherwise the current value.
        val type = if (t.intent == null) {
            t.type
        } else {
            // getIntExtra returns the fallback when the extra is missing or isn't an int. So a
            // string "1" gives 1, and "abc" keeps the current type.
            t.intent.getIntExtra("extra_type", t.intent.getStringExtra("extra_type")?.toIntOrNull() ?: t.type)
        }
        t.type = type
        val index = if (t.intent == null) {
            t.index
        } else {
            t.intent.getIntExtra("extra_index", t.intent.getStringExtra("extra_index")?.toIntOrNull() ?: t.index)
        }
        t.index = index
    }
}
