/*
 * Fills userUid, level and cpUid of a CoupleShowcaseDialog from its arguments.
 */
package com.lanlatix.weparty.couple.showcase

import com.lanlatix.frame.router.Binder

class CoupleShowcaseDialog_IBinder : Binder {

    /**
     * Injects the argument extras into the fields of a [CoupleShowcaseDialog].
     */
    override fun bind(target: Any) {
        target as CoupleShowcaseDialog

        // Example: extra_uid stored as the string "42" makes getLong return its default, which
        // parses to 42; unparsable text or null arguments keep the current value.
        target.userUid = target.arguments?.getLong("extra_uid", target.arguments?.getString("extra_uid")?.toLongOrNull() ?: (target.userUid)) ?: target.userUid
        target.level = target.arguments?.getInt("extra_cp_level", target.arguments?.getString("extra_cp_level")?.toIntOrNull() ?: (target.level)) ?: target.level
        target.cpUid = target.arguments?.getLong("extra_cp_uid", target.arguments?.getString("extra_cp_uid")?.toLongOrNull() ?: (target.cpUid)) ?: target.cpUid
    }
}
