/*
 * Copies the "extra_type" and "extra_index" arguments into TypeStoreFragment; each may be an Int
 * or a numeric String, and the current value is kept when the key is absent.
 */
package com.lanlatix.weparty.store

import com.lanlatix.frame.router.Binder

class TypeStoreFragment_IBinder : Binder {
    override fun bind(target: Any) {
        val host = target as TypeStoreFragment
        val bundle = host.arguments
        if (bundle != null) host.type = bundle.getInt("extra_type", bundle.getString("extra_type", host.type.toString()).toInt())
        val bundle2 = host.arguments
        if (bundle2 != null) host.tabIndex = bundle2.getInt("extra_index", bundle2.getString("extra_index", host.tabIndex.toString()).toInt())
    }
}
