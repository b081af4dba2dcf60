/*
 * Copies the extra_can_start argument into a MicCharmPKFragment's canStart. A stored boolean wins,
 * then its string form, then the current value.
 */
package com.lanlatix.weparty.game.miccharmpk

import com.lanlatix.frame.router.Binder

class MicCharmPKFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val t = target as MicCharmPKFragment
        t.canStart = (t.arguments?.getString("extra_can_start")?.toBoolean() ?: t.canStart ?: false).let { if (t.arguments == null) t.canStart else t.arguments?.getBoolean("extra_can_start", it) }
    }
}
