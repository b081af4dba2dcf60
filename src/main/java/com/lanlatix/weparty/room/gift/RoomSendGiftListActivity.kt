/*
 * Inflates its layout through view binding and installs the root as the content view during
 * initViews, then runs its view-model observation.
 */
package com.lanlatix.weparty.room.gift

import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.weparty.module.gift.GiftModule
import databinding.ActivityRoomSendGiftListBinding
import kotlin.LazyThreadSafetyMode

class RoomSendGiftListActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRoomSendGiftListBinding.inflate(layoutInflater)
    }
    private val giftViewModel by lazy { GiftModule.observeGifts(this) }

    override fun initViews() {
        super.initViews()
        // The binding is inflated lazily on this first access, and its root becomes the screen
        // content.
        setContentView(binding.root)

        observeViewModel()
    }
}
