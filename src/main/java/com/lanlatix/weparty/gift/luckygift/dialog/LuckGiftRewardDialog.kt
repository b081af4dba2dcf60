/*
 * Shows a centered dialog that reports a lucky-gift lottery win. In onCreate, Router.inject hands
 * the fragment to the router. The binder in this package copies rewardInfo from the fragment
 * arguments. initViews wires the confirm button and fills the texts and image from rewardInfo.
 * While rewardInfo is null, the content is left as the layout defines it. Confirming closes the
 * dialog and toasts the won coins.
 */
package com.lanlatix.weparty.gift.luckygift.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import toast.ToastUtil
import databinding.FragmentLuckyGiftRewardBinding

class LuckGiftRewardDialog : BaseDialogFragment(R.layout.fragment_lucky_gift_reward) {

    var rewardInfo: LuckyGiftLotteryNotify? = null

    private val binding by viewBinding(FragmentLuckyGiftRewardBinding::bind)

    override val canceledOnTouchOutside: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // The width is 303dp converted to pixels, and the height follows the content.
        window.setLayout(ScreenUtil.dpToPx(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background means only the layout's own drawing shows, not the
        // default dialog frame.
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(colorDrawable)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // Dims whatever is behind the dialog by 70%.
        params.dimAmount = 0.7f
        // The edited attributes are assigned back so the window applies them.
        window.attributes = params
    }

    override fun initViews() {
        super.initViews()

        binding.confirmButton.setOnClickListener {
            // The dialog is dismissed before the toast, and the toast is skipped when rewardInfo
            // is null.
            dismiss()
            rewardInfo?.also {
                ToastUtil.show(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_get_reward_coin, it.lotteryCoins))
            }

        }

        updateUI()
    }

    private fun updateUI() {
        rewardInfo?.also {
            binding.rewardText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_lucky_gift_reward, it.giftInfo.name, it.lotteryRatio)
            binding.timesText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_times, it.lotteryRatio)
            // Shows the formula as text, for example a price of 10 and a ratio of 5 gives "10*5",
            // rather than the computed product.
            binding.coinText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_get_coin, "${it.giftInfo.price}*${it.lotteryRatio}")
            // The ratio picks the artwork: 150 falls in 101..300, while 0, negatives and anything
            // above 300 take the last image.
            binding.rewardImage.setImageResource(
                when (it.lotteryRatio) {
                    in 1..100 -> R.drawable.gift_luck_gift_reward_coin_1_100
                    in 101..300 -> R.drawable.gift_luck_gift_reward_coin_101_300
                    else -> R.drawable.gift_luck_gift_reward_coin_300
                }
            )
        }
    }
}
