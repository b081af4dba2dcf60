package com.lanlatix.weparty.brilelio

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.brilelio.data.BrileLioData

class BrileLioPreviewDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val targetInstance = target as BrileLioPreviewDialog
        // Without arguments, a value assigned directly to the property is kept. With arguments, it
        // is replaced and becomes null if "extra_guard_treasure" is missing or not
        // BrileLioData.
        targetInstance.brileLio = if (targetInstance.arguments == null) {
            targetInstance.brileLio
        } else {
            targetInstance.arguments?.getParcelable<BrileLioData>("extra_guard_treasure") as? BrileLioData
        }
    }
}
