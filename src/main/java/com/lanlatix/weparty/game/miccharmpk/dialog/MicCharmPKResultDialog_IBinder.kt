/*
 * Sets MicCharmPKResultDialog.results from the extra_results argument. Without arguments, results
 * stays unchanged; a missing or mismatched value gives null.
 */
package com.lanlatix.weparty.game.miccharmpk.dialog

import com.lanlatix.frame.router.Binder

class MicCharmPKResultDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val t = target as MicCharmPKResultDialog
        t.results = (if (t.arguments == null) t.results else t.arguments?.getSerializable("extra_results") as? java.util.ArrayList<com.lanlatix.weparty.module.game.data.MicCharmPKResult>)
    }
}
