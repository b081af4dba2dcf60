/*
 * Fills CustomGiftActivity.gift from the launch intent's "extra_custom_gift_info" extra. A missing
 * or non-GiftInfo extra sets it to null.
 */
package com.lanlatix.weparty.gift

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gift.data.GiftInfo

class CustomGiftActivity_IBinder : Binder {

    override fun bind(target: Any) {
        val activity = target as CustomGiftActivity
        activity.gift = if (activity.intent == null) activity.gift else {
            activity.intent.getParcelableExtra<Parcelable?>("extra_custom_gift_info") as? GiftInfo
        }
    }
}
