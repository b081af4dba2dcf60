package com.lanlatix.weparty.operation.newusergift

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData

class NewUserGiftDialog_IBinder : Binder {
    // Without arguments the current value is kept; otherwise the gift comes from the arguments.
    override fun bind(target: Any) {
        target as NewUserGiftDialog
        val data = if (target.arguments == null) {
            target.newUserGift
        } else {
            // A missing key or another type yields null, replacing any gift set before binding.
            val parcelable = target.arguments?.getParcelable<NewUserGiftData>("extra_new_user_gift")
            parcelable as? NewUserGiftData
        }
        target.newUserGift = data
    }

}
