/*
 * Builds the limited-time gift header: one line of text with the rocket level, the minutes left on
 * the limited gift and an experience multiplier, plus a rocket animation chosen by that level.
 * Router injection fills the expiry time and multiplier from the fragment's arguments. The rocket
 * level comes from observing the rocket controller. Changes to the rocket level and to the coin
 * balance both redraw the text through setDesc.
 */
package com.lanlatix.weparty.module.gift.header

import android.os.Bundle
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.databinding.GiftFragmentLimitTimeGiftHeaderBinding
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.room.RoomModule
import gift.panel.GiftPanelViewModel
import app.common.lazyNone
import app.game.rocket.RocketController
import rocket.util.RocketAssets
import app.ui.extensions.setVisible
import java.util.concurrent.TimeUnit

class RoomGiftLimitTimeHeaderFragment : BaseFragment(R.layout.gift_fragment_limit_time_gift_header) {

    private val binding : GiftFragmentLimitTimeGiftHeaderBinding by viewBinding(GiftFragmentLimitTimeGiftHeaderBinding::bind)
    private val giftViewModel: GiftPanelViewModel? by lazyNone { GiftModule.observeGifts(requireActivity()) }
    private val rocketViewMode: RocketController? by lazyNone { GameModule.bindGameView(requireActivity()) }
    private var rocketLevel: Int? = null
    private var limitTimeGiftExpireTime: Long =  0L
    private var expMultiple: Long = 0L

    /**
     * The conversion truncates toward zero, so 90,000 ms left gives "1"; an expiry already past
     * gives zero or a negative count, such as "-1" for -90,000 ms.
     */
    private fun getRemainingTimeMinutes(limitTimeGiftExpireTime : Long) = run {
        val remainingTimeMillis = limitTimeGiftExpireTime - System.currentTimeMillis()
        TimeUnit.MILLISECONDS.toMinutes(remainingTimeMillis).toString()
    }

    override fun loadData() {
        super.loadData()
        // With no current room id, no rocket info is requested.
        rocketViewMode?.getRocketInfo(RoomModule.getCurrentRoomId() ?: return, false)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // For example, a pair of level 3 at progress 40 gives rocketLevel 2, while progress 100
        // gives 3; the animation and the text both use this derived level.
        rocketViewMode?.getRocketLevelPair()?.observe(viewLifecycleOwner) {
            // A rocket counts its current level only once the progress reaches 100
            rocketLevel = if (it.second >= 100) it.first.level else it.first.level - 1
            rocketLevel?.let {level ->
                updateLevelRocketSvga(level)
                setDesc(getLimitTimeGiftExpireTime(), getExpMultiple())
            }
        }

        // The balance value itself is not used; setDesc reads the stored expiry and multiplier
        // fields.
        giftViewModel?.coinBalance?.observeNoSend(viewLifecycleOwner) {
            setDesc(getLimitTimeGiftExpireTime(), getExpMultiple())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before any view exists, so the arguments are applied before
        // the view-bound observers call setDesc.
        Router.inject(this)
    }

    private fun updateLevelRocketSvga(level: Int) {
        val rocketSvga = RocketAssets.getRocketEntranceSvga(level)
        binding.vSvga.setVisible()
        binding.vSvga.loops = -1
        binding.vSvga.setAsset(rocketSvga)
    }

    fun getExpMultiple(): Long {
        return expMultiple
    }

    fun setExpMultiple(value: Long) {
        expMultiple = value
    }

    fun getLimitTimeGiftExpireTime(): Long {
        return limitTimeGiftExpireTime
    }

    fun setLimitTimeGiftExpireTime(value: Long) {
        limitTimeGiftExpireTime = value
    }

    fun setDesc(limitTimeGiftExpireTime: Long , expMultiple: Long) {
        // setDesc is public and can be reached when no view is bound, so it returns early in that
        // case.
        if (!isViewBindingValid) return
        val limitGiftText = R.string.gift_limit_time_gift_tips
        // No text is shown until rocketLevel is known; the format arguments are the level, the
        // minutes left and the multiplier, in that order.
        val description = rocketLevel?.let { ResourceHelper.getString(limitGiftText, it, getRemainingTimeMinutes(limitTimeGiftExpireTime), expMultiple) } ?: return
        // Identical text, such as a coin update within the same minute, is not reassigned.
        if ((binding.tvContent.text?.toString() ?: "") == description) return
        binding.tvContent.text = description
    }

}
