/*
 * Fills GameResultDialog.resultData from the parcelable stored under "extra_result_data" in its
 * arguments.
 */
package com.lanlatix.weparty.ludo.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gamehub.ludo.data.GameResultDialogData

class GameResultDialog_IBinder : Binder {

    @Suppress("deprecation")
    override fun bind(target: Any) {
        val mTarget = target as GameResultDialog
        // Without arguments, the current value is kept; with arguments but no matching parcelable,
        // it becomes null.
        val resource: Any? = if (mTarget.arguments == null) {
            mTarget.resultData
        } else {
            mTarget.arguments?.getParcelable<GameResultDialogData>("extra_result_data")
        }
        mTarget.resultData = resource as? GameResultDialogData
    }
}
