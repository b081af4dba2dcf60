/*
 * Inflates its layout into itself and, on request, shows the background image with a brief
 * scale-up from its centre.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CollectCoinViewBinding
import app.ui.extensions.setVisible

class CollectCoinView(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = CollectCoinViewBinding.inflate(LayoutInflater.from(context), this)
    private var animated = false

    /** 播放个飞币的收取动画 */
    fun playCollectAnimation() {
        // The flag is never reset, so only the first call on an instance animates.
        if (animated) return
        animated = true
        binding.ivBg.setVisible()
        // Scales from 30% to full size around the view's centre in 50 ms.
        binding.ivBg.startAnimation(ScaleAnimation(0.3F, 1F, 0.3F, 1F, 
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F).apply { duration = 50L })

    }

}
