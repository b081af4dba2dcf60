/*
 * Shows a user's level badge, made of an icon, a background and level text, scaled to the view's
 * measured height. The view starts gone. setUserLevel hides it for levels of zero or below and
 * otherwise fills the views from LevelResUtil. Each onMeasure pass recomputes the text padding and
 * text size from the current height.
 */
package com.lanlatix.weparty.level.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.level.export.R
import levelexportbinding.UserLevelViewBinding
import levelres.LevelResUtil

class UserLevelView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {
    val binding: UserLevelViewBinding = UserLevelViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The view stays hidden until setUserLevel receives a positive level.
        this.isGone = true
    }

    // Scales padding and text size with the measured height relative to the base height.
    private fun updateLayout() {
        // Height is zero before the first layout, and a zero scale would set the text size to
        // zero.
        if (measuredHeight == 0) {
            return
        }
        // For example, a height of 33dp over the 22dp base gives a scale of 1.5, which makes the
        // text 18sp and the paddings 3dp and 9dp.
        val scale = measuredHeight.toFloat() / BASE_HEIGHT
        // In RTL the 2dp and 6dp paddings swap sides, so the wider gap stays after the text in
        // reading order.
        if (ScreenUtil.isRtl()) {
            binding.tvLevel.setPadding((ScreenUtil.dp(6f) * scale).toInt(), 0, (ScreenUtil.dp(2f) * scale).toInt(), 0)
        } else {
            binding.tvLevel.setPadding((ScreenUtil.dp(2f) * scale).toInt(), 0, (ScreenUtil.dp(6f) * scale).toInt(), 0)
        }
        // This runs on every measure pass, so the size follows later height changes too.
        binding.tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f * scale)
    }

    fun setUserLevel(level: Int){
        // Hiding for levels of zero or below leaves the previous icon, background and text in
        // place.
        if (level <= 0) {
            this.isGone = true
            return
        }
        this.isVisible = true
        binding.ivLevel.setImageResource(LevelResUtil.getIcon(level))
        binding.bgView.setBackgroundResource(LevelResUtil.getBackground(level))
        binding.tvLevel.text = ResourceUtil.getString(R.string.level_user_level, level)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateLayout()
    }

    companion object {
        /**
         * This is the reference height at which the text is 12sp and the paddings are 2dp and 6dp.
         */
        private val BASE_HEIGHT = ScreenUtil.dp(22f)
    }

}
