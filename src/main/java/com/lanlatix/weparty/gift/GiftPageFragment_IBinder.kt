/*
 * Sets GiftPageFragment.giftPageType from the "extra_page_type" argument. Null arguments keep the
 * current value, and an absent or non-GiftPageType value gives null.
 */
package com.lanlatix.weparty.gift

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.gift.data.GiftPageType

class GiftPageFragment_IBinder : Binder {

    override fun bind(target: Any) {
        val fragment = target as GiftPageFragment
        fragment.giftPageType = if (fragment.arguments == null) fragment.giftPageType else {
            val serializable = fragment.arguments?.getSerializable("extra_page_type")
            if (serializable is GiftPageType) serializable else null
        }
    }
}
