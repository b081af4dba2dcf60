/*
 * Hosts two header bars, one for the user's Normal custom gift and one for the CP gift, both
 * driven by a single CustomGiftConfig. The config comes from fragment arguments through
 * Router.inject, from update(), or from the gift view model's LiveData. updateUI pushes it into
 * both bars, or hides the fragment's root when no config is known.
 */
package com.lanlatix.weparty.room.gift.header

import android.os.Bundle
import android.view.View
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.CustomGiftType
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel2
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.FragmentCustomizeGiftHeaderBinding

class RoomCustomizeGiftHeaderFragment : BaseFragment(R.layout.fragment_customize_gift_header) {

    private val binding by viewBinding(FragmentCustomizeGiftHeaderBinding::bind)

    var customGiftConfig: CustomGiftConfig? = null

    /**
     * This can be null, and then no config is requested or observed, so the fragment shows only a
     * config supplied from outside.
     */
    private val giftViewModel: GiftViewModel2? by lazy { GiftModule.getGiftViewModel(requireActivity()) }

    private fun updateUI() {
        val config = customGiftConfig
        if (config == null) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
            // Each bar receives the same config, but the bar takes its gift info from a different
            // field.
            binding.myGiftBar.bindGift(CustomGiftType.Normal, config.myGiftInfo, config)
            binding.cpGiftBar.bindGift(CustomGiftType.CP, config.cpGiftInfo, config)
        }
    }

    fun update(config: CustomGiftConfig) {
        this.customGiftConfig = config
        updateUI()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills customGiftConfig from the arguments before loadData runs, so a config passed in
        // arguments skips the network request.
        Router.inject(this)
    }

    override fun loadData() {
        super.loadData()
        if (customGiftConfig == null) {
            // The fetched config is not returned here. It arrives later through the LiveData
            // observed in observeViewModel.
            giftViewModel?.requestConfig()
        } else {
            updateUI()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each new config replaces the stored one and re-binds both bars for as long as the view
        // lifecycle is active.
        giftViewModel?.customGiftConfigLive?.observe(viewLifecycleOwner) {
            customGiftConfig = it
            updateUI()
        }
    }
}
