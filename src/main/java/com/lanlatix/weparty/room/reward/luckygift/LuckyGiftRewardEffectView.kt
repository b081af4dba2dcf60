/*
 * Shows a lucky-gift reward banner with the winner's avatar and a congratulation line, animated to
 * slide in, hold and slide out. play accepts only LuckyGiftRewardData. It chains three animations,
 * each started from the previous one's end action, and calls onComplete at the end. The visibility
 * and attach or detach methods let the owning container show and place the view.
 */
package com.lanlatix.weparty.room.reward.luckygift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import effectcallback.EffectCallback
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import databinding.LuckyGiftRewardBinding
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import gift.LuckyGiftRewardData

class LuckyGiftRewardEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Inflating with the view as parent and attach set to true puts the layout inside this
     * FrameLayout at construction.
     */
    private val binding = LuckyGiftRewardBinding.inflate(LayoutInflater.from(context), this, true)

    override fun play(data: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        if (data is LuckyGiftRewardData) {
            val userName = data.data.userInfo.name
            val avatarView: NetworkImageView = binding.ivAvatar
            // The avatar is requested from the user's URL while the text and animation are set up.
            avatarView.setImageUrl(data.data.userInfo.url)
            // Arguments are passed in the order user name, gift name, then lottery ratio.
            val congratulations = ResourceUtil.getString(
                R.string.common_lucky_congratulations_gift_reward, userName,
                    data.data.giftInfo.name,
                    data.data.lotteryRatio)
            binding.tvCongratulations.text = congratulations
            // Start off-screen on the side the layout reads from.
            val screenWidth = ScreenUtil.getScreenWidth()
            // On a 720 px wide screen, left-to-right gives startX 720: the banner enters from the
            // right edge and leaves to -720. Right-to-left starts at -720 and leaves to 720.
            val startX = if (ScreenUtil.isRtl()) -screenWidth.toFloat() else screenWidth.toFloat()
            binding.root.translationX = startX
            // Slide in, hold, then slide out to the other side.
            binding.root.animate()
                .translationX(0f)
                .setDuration(300)
                .withEndAction {
                    // No property changes here, so the 4000 ms only holds the banner. A full run
                    // lasts 300 + 4000 + 300 = 4600 ms.
                    binding.root.animate()
                        .setDuration(4000)
                        .withEndAction {
                            binding.root.animate()
                                .translationX(-startX)
                                .setDuration(300)
                                .withEndAction {
                                    // Completion is reported only after the exit slide ends.
                                    callback?.onComplete()
                                }
                                .start()
                        }
                        .start()
                }
                .start()
        } else {
            // Requests of any other type, or null, fail with code 100 and leave the view
            // unchanged.
            callback?.onError(100)
        }
    }

    override fun pause() {
    }

    override fun isVisibility(): Boolean {
        return visibility == VISIBLE
    }

    override fun stop() {
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setVisibility(visible: Boolean) {
        // Maps the Boolean form onto View's Int setVisibility. False becomes GONE, which also
        // frees the layout space.
        setVisibility(if (visible) VISIBLE else GONE)
    }
}
