/*
 * Gives SendPackageGoodDialog its packageInfo from the arguments under "extra_package_info", and
 * keeps the value already set when there are no arguments.
 */
package com.lanlatix.weparty.backpack.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.backpack.UserPackageInfo

class SendPackageGoodDialog_IBinder: Binder {
    override fun bind(target: Any) {
        val it = target as SendPackageGoodDialog
        it.packageInfo = when (it.arguments == null) {
            true -> it.packageInfo
            else -> it.arguments?.getParcelable("extra_package_info") as? UserPackageInfo
        }
    }
}
