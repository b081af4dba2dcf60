/*
 * Copies the "extra_uid" fragment argument into CoupleFragment.userUid when bind is called.
 */
package com.lanlatix.weparty.couple.fragment

import com.lanlatix.frame.router.Binder

class CoupleFragment_IBinder : Binder {
    override fun bind(target: Any) {
        (target as CoupleFragment).run {
            // A Long stored under "extra_uid" wins; otherwise a String value is parsed with
            // toLong, else userUid stays unchanged.
            userUid = if (null == arguments) userUid else arguments?.getLong("extra_uid", arguments?.getString(
                    "extra_uid")?.toLong() ?: userUid) ?: 0
        }
    }
}
