/*
 * Copies extra_type and extra_good_type from the fragment's arguments into its fields. With no
 * arguments, both fields keep their values.
 */
package com.lanlatix.weparty.store

import com.lanlatix.frame.router.Binder

class StoreFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val t = target as StoreFragment
        // An int argument wins; otherwise a numeric string argument, otherwise the current value.
        val type = if (t.arguments == null) {
            t.type
        } else {
            // Bundle.getInt falls back when the value isn't an int. For example, a string "2"
            // yields 2, and a non-numeric string keeps t.type.
            t.arguments?.getInt("extra_type", t.arguments?.getString("extra_type")?.toIntOrNull() ?: t.type) ?: t.type
        }
        t.type = type
        val goodType = if (t.arguments == null) {
            t.goodType
        } else {
            t.arguments?.getInt("extra_good_type", t.arguments?.getString("extra_good_type")?.toIntOrNull() ?: t.goodType) ?: t.goodType
        }
        t.goodType = goodType
    }
}
