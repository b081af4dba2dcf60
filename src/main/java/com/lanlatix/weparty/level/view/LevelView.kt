package com.lanlatix.weparty.level.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.level.export.R
import levelexportbinding.LevelViewBinding

class LevelView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {
    private var sizeApplied = false
    val binding: LevelViewBinding = LevelViewBinding.inflate(LayoutInflater.from(context), this)

    // Scales the level text with the measured width relative to the base width.
    private fun updateTextSize() {
        // At 190dp wide the text is 36sp; at 95dp wide it is 18sp.
        val scale = measuredWidth.toFloat() / BASE_WIDTH
        binding.tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * BASE_TEXT_SIZE)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The text size is set once, from the first non-zero measured width; later width changes
        // keep that first scale.
        if (!sizeApplied && measuredWidth > 0) {
            updateTextSize()
            sizeApplied = true
        }
    }

    fun setLevel(level: Int) {
        binding.tvLevel.text =
            ResourceUtil.getString(R.string.level_user_level_2, level.toString())
    }

    companion object {
        private val BASE_WIDTH = ScreenUtil.dp(190f)
        private val BASE_TEXT_SIZE = ScreenUtil.sp(36f)
    }
}
