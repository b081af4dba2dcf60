/*
 * Shows a high-potential conversion reward banner that slides in, holds, then slides out. play
 * accepts only HighPotentialRewardData and sets the text. It then chains three animations, each
 * started from the previous one's end action, and the last one calls onComplete.
 */
package com.lanlatix.weparty.room.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import effectcallback.EffectCallback
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.JsonUtils
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import databinding.HighPotentialRewardBinding
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener

class HighPotentialConversionRewardEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    private val binding = HighPotentialRewardBinding.inflate(LayoutInflater.from(context), this, true)

    override fun play(data: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        // Any other request type, including null, is rejected through onError with code 100, and
        // nothing is animated.
        if (data is HighPotentialRewardData) {
            val winContent = JsonUtils.format(
                ResourceUtil.getString(R.string.room_high_potential_conversion_reward, data.data.nickName, data.data.rewardContent)
            )
            binding.tvContent.text = winContent
            // Start off-screen on the side the layout reads from.
            val screenWidth = ScreenUtil.getScreenWidth()
            // On a 1080 px screen, left-to-right gives startX 1080, so the banner enters from the
            // right and later leaves to -1080. Right-to-left mirrors this, entering at -1080 and
            // leaving to 1080.
            val startX = if (ScreenUtil.isRtl()) -screenWidth.toFloat() else screenWidth.toFloat()
            binding.root.translationX = startX
            // Slide in, hold, then slide out to the other side.
            binding.root.animate()
                .translationX(0f)
                .setDuration(300)
                .withEndAction {
                    // This step changes no property, so its 3000 ms only holds the banner in
                    // place. A full run takes 300 + 3000 + 300 = 3600 ms.
                    binding.root.animate()
                        .setDuration(3000)
                        .withEndAction {
                            binding.root.animate()
                                .translationX(-startX)
                                .setDuration(300)
                                .withEndAction {
                                    // Runs only when the exit slide ends normally, after the
                                    // banner is off-screen.
                                    callback?.onComplete()
                                }
                                .start()
                        }
                        .start()
                }
                .start()
        } else {
            callback?.onError(100)
        }
    }

    override fun pause() {
    }

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            // Hiding uses GONE, so the hidden view also gives up its layout space.
            visibility = if (visible) View.VISIBLE else View.GONE
        }

    override fun stop() {
        // A cancelled animation skips its end action, so after stop the remaining steps and
        // onComplete do not run.
        binding.root.animate().cancel()
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }
}
