/*
 * Shows a room gift-panel header with two custom-gift bars, one for normal gifts and one for CP
 * gifts, both drawn from a single CustomGiftConfig. The config can arrive from fragment arguments
 * through Router.inject, from the update call, or from the gift view model's observed LiveData.
 * Each of these sets customGiftConfig and then calls updateUI, so the latest value wins.
 */
package com.lanlatix.weparty.module.gift.header

import android.os.Bundle
import android.view.View
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.databinding.FragmentCustomizeGiftHeaderBinding
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.CustomGiftType
import app.common.lazyNone as createLazy

class RoomCustomizeGiftHeaderFragment : BaseFragment(R.layout.fragment_customize_gift_header) {

    private val binding by viewBinding(FragmentCustomizeGiftHeaderBinding::bind)
    /**
     * The view model lookup may return null, so every use goes through a safe call.
     */
    private val giftViewModel by createLazy { GiftModule.observeGifts(requireActivity()) }


    var customGiftConfig : CustomGiftConfig? = null

    override fun loadData() {
        super.loadData()
        // With no config at load time, the view model's selection is cleared and the view is left
        // unchanged.
        if(customGiftConfig == null) {
            giftViewModel?.clearSelection()
        } else {
            updateUI()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        giftViewModel?.customGiftConfig?.observe(viewLifecycleOwner) {
            customGiftConfig = it
            updateUI()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the generated binder, which fills customGiftConfig from the arguments before
        // loadData reads it.
        Router.inject(this)
    }

    fun update(config: CustomGiftConfig) {
        customGiftConfig = config
        updateUI()
    }

    private fun updateUI() {
        val config = customGiftConfig
        // A null config hides the whole header root, removing both bars from layout.
        if(config == null) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            binding.customGiftBar.bindGift(CustomGiftType.Normal, config.myGiftInfo, config)
            binding.cpCustomGiftBar.bindGift(CustomGiftType.CP, config.cpGiftInfo, config)
        }
    }
}
