package com.lanlatix.weparty.profile.tags

import com.lanlatix.frame.router.Binder

class UserTagsEditFragment_IBinder : Binder {

    // Reads "extra_from" from the arguments, stored either as a string or as an int.
    override fun bind(target: Any) {
        val t = target as UserTagsEditFragment
        val bundle = t.arguments
        // getString yields null for an int value, so the int read below covers that case.
        t.from = bundle?.getString("extra_from")?.toIntOrNull() ?: t.from
        // For a string value getInt returns the default, which keeps the value parsed above.
        t.from = bundle?.getInt("extra_from", t.from ?: 0) ?: t.from
    }
}
