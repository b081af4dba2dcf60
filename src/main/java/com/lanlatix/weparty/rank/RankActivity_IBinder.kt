/*
 * Copies three launch extras into a RankActivity's argument fields. Each key is read as an int or
 * long extra, then as a numeric string under the same key, then falls back to the field's current
 * value (or zero when that is null). When the activity has no intent, every field keeps its value.
 */
package com.lanlatix.weparty.rank

import com.lanlatix.frame.router.Binder

class RankActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val targetTyped = target as RankActivity
        targetTyped.rankTypeArg = "extra_rank_type".let {
            if (targetTyped.intent == null) {
                targetTyped.rankTypeArg
            } else {
                // The typed getter returns its default when the key holds a string, so an extra
                // "7" yields 7; a non-numeric string yields the old value.
                targetTyped.intent.getIntExtra(it,
                    targetTyped.intent.getStringExtra(it)?.toIntOrNull() ?: (targetTyped.rankTypeArg ?: 0))
            }
        }
        targetTyped.dayArg = "extra_time_type".let {
            if (targetTyped.intent == null) {
                targetTyped.dayArg
            } else {
                targetTyped.intent.getIntExtra(it,
                    targetTyped.intent.getStringExtra(it)?.toIntOrNull() ?: (targetTyped.dayArg ?: 0))
            }
        }
        targetTyped.timeArg = "extra_selected_time".let {
            if (targetTyped.intent == null) {
                targetTyped.timeArg
            } else {
                // Same lookup as the int keys, but parsed as a long, so a string such as
                // "1700000000000" still works.
                targetTyped.intent.getLongExtra(it,
                    targetTyped.intent.getStringExtra(it)?.toLongOrNull() ?: (targetTyped.timeArg ?: 0L))
            }
        }
    }
}
