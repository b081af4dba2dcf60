package com.lanlatix.weparty.operation.rechargepackage

import com.lanlatix.frame.router.Binder

class RechargePackageFragment_IBinder : Binder {
    // Reads "extra_source" from the arguments, accepting it as an int or a numeric string.
    override fun bind(target: Any) {
        val fragment: RechargePackageFragment = target as RechargePackageFragment
        // A non-numeric string throws from toInt; with no value, the current source or 0 remains.
        fragment.source = fragment.arguments?.getInt("extra_source", fragment.arguments?.getString("extra_source")?.toIntOrNull() ?: fragment.source ?: 0) ?: fragment.source
    }
}
