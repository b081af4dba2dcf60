/*
 * Copies the parcelable stored under "extra_new_comer_package_res" into the dialog. With no
 * arguments, the field keeps its current value. A missing entry, or one of another type, sets the
 * field to null.
 */
package com.lanlatix.weparty.operation.newcomerpackage.dialog

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.operation.newcomerpackage.data.NewComerPackageRes

class NewComerPackageDialog_IBinder : Binder {
    // Restores newComerPackageRes from the fragment arguments when they exist.
    override fun bind(target: Any) {
        val dialog = target as NewComerPackageDialog

        val res: NewComerPackageRes? = run {
            if (dialog.arguments == null) dialog.newComerPackageRes else (dialog.arguments?.getParcelable<Parcelable?>("extra_new_comer_package_res") as? NewComerPackageRes)
        }
        dialog.newComerPackageRes = res
    }
}
