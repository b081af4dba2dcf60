/*
 * Draws a win-rate bar where progress is treated as a fraction that sets both the inner bar (0.5
 * becomes 50) and the start margin of a fire marker. Setting progress posts the work to the inner
 * bar, so its laid-out width is read when the marker is placed.
 */
package com.lanlatix.weparty.game.roulette.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.R
import databinding.RouletteWinRateProgressBinding

class RouletteWinRateProgressBar : ConstraintLayout {

    private var barWidth: Float = 0f

    var progress: Float = 0f
        set(value) {
            field = value
            postProgress(value)
        }

    val binding = RouletteWinRateProgressBinding.inflate(LayoutInflater.from(context), this, true)

    // 转折点（进度位置）
    private val fireOffset: Float =
        ResourceUtil.getDimension(R.dimen.game_roulette_progress_fire_width) - ResourceUtil.getDimension(R.dimen.game_roulette_progress_margin_start)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun applyProgress(value: Float) {
        barWidth = binding.progressBar.width.toFloat()
        binding.progressBar.progress = (value * 100).toInt()

        // 计算 fireView 的左边距
        val fireViewStartMargin = (value * barWidth).toInt()
        val layoutParams = binding.fireView.layoutParams as LayoutParams
        // The marker moves only once the filled length passes fireOffset. Example: barWidth 400
        // and value 0.5 give 200; if fireOffset is 30, marginStart is 200 − 30 + dp(4). Below
        // fireOffset it stays at 0.
        if (fireViewStartMargin >= fireOffset) {
            // 超过转折点后，FireView 跟随进度移动
            layoutParams.marginStart =
                    (fireViewStartMargin - fireOffset + ScreenUtil.dp(4f)).toInt().coerceAtLeast(0)
        } else {
            // 未超过转折点，FireView 停在起始位置
            layoutParams.marginStart = 0
        }

        // 更新 fireView 的布局参数
        binding.fireView.layoutParams = layoutParams
    }

    private fun postProgress(value: Float) {
        // Posting waits for layout, so width is not 0, which would pin the marker at 0.
        binding.progressBar.post { applyProgress(value) }
    }
}
