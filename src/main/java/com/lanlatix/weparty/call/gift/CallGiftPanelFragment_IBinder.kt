package com.lanlatix.weparty.call.gift

import com.lanlatix.frame.router.Binder

class CallGiftPanelFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val t = target as CallGiftPanelFragment
        val bundle = t.arguments
        // Without arguments, uid keeps its current value.
        t.uid = if (bundle == null) t.uid else {
            // a string value takes precedence as the fallback for the long lookup
            val uid = bundle.getString("extra_uid")
            // A non-numeric string throws NumberFormatException here.
            bundle.getLong("extra_uid", if (uid != null) uid.toLong() else t.uid)
        }
    }
}
