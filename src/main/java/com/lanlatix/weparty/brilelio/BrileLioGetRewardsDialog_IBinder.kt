package com.lanlatix.weparty.brilelio

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.brilelio.data.BrileLioData

class BrileLioGetRewardsDialog_IBinder : Binder {

    override fun bind(target: Any) {
        val t = target as BrileLioGetRewardsDialog
        // A non-null arguments bundle always replaces brileLio, leaving null when the key is
        // absent or holds another type.
        t.brileLio = if (t.arguments == null) t.brileLio else {
            t.arguments?.getParcelable<Parcelable>("extra_guard_treasure") as? BrileLioData
        }
    }
}
