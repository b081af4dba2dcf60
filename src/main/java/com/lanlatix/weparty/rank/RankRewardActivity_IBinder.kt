/*
 * Sets a RankRewardActivity's rankType from its "extra_rank_type" extra, leaving it unchanged when
 * there is no intent.
 */
package com.lanlatix.weparty.rank

import com.lanlatix.frame.router.Binder

class RankRewardActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val targetTyped = target as RankRewardActivity
        targetTyped.rankType = "extra_rank_type".let {
            if (targetTyped.intent == null) {
                targetTyped.rankType
            } else {
                // An int extra wins; otherwise a numeric string is parsed; otherwise the current
                // value stays.
                targetTyped.intent.getIntExtra(
                    it,
                    targetTyped.intent.getStringExtra(it)?.toIntOrNull() ?: targetTyped.rankType
                )
            }
        }
    }
}
