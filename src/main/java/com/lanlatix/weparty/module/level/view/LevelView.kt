package com.lanlatix.weparty.module.level.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import app.ui.binding.LevelLayoutLevelBinding

class LevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: LevelLayoutLevelBinding = LevelLayoutLevelBinding.inflate(LayoutInflater.from(context), this)

    private var textSizeApplied = false

    // Scales the text with the measured width relative to the reference width.
    private fun updateTextSize() {
        // The scale is the measured width over the reference width. At twice the 190dp reference
        // width, the text is 72sp.
        val scale = measuredWidth.toFloat() / REFERENCE_WIDTH
        val textSize = scale * REFERENCE_TEXT_SIZE
        binding.tvLevelIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The new text size can change the children's size, so another layout pass is requested.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This applies only on the first measure with a non-zero width, so later width changes
        // keep that text size. The flag also stops the requestLayout call from rescaling again.
        if (!textSizeApplied && measuredWidth > 0) {
            updateTextSize()
            textSizeApplied = true
        }
    }

    fun setLevel(level: Int) {
        binding.tvLevelIcon.text = ResourceHelper.getString(R.string.level_user_level_2, level.toString())
    }

    companion object {
        private val REFERENCE_WIDTH = ScreenUtil.dpToPx(190f)
        private val REFERENCE_TEXT_SIZE = ScreenUtil.spToPx(36f)
    }
}
