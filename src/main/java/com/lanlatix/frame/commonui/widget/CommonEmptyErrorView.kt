/*
 * Shows an empty or error placeholder. Its icon, title, subtitle and button each appear only when
 * setContent receives a resource for them, and hide removes the whole view until the next
 * setContent call.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.CommonEmptyErrorBinding
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil

class CommonEmptyErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's children are attached here at
     * construction.
     */
    val binding = CommonEmptyErrorBinding.inflate(LayoutInflater.from(context), this)

    fun setContent(
        iconRes: Int? = null,
        titleRes: Int? = null,
        subTitleRes:Int? = null,
        buttonTextRes: Int? = null,
        onClick: (() -> Unit)? = null,
        highQuality:Boolean = true
    ) {
        // Every part is hidden first, so parts from an earlier call do not linger when the new
        // call omits them.
        visibility = View.VISIBLE
        binding.icon.visibility = View.GONE
        binding.title.visibility = View.GONE
        binding.subTitle.visibility = View.GONE
        binding.button.visibility = View.GONE

        iconRes?.let {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(iconRes)
        }

        titleRes?.let {
            binding.title.visibility = View.VISIBLE
            binding.title.text = ResourceUtil.getString(titleRes)
        }

        subTitleRes?.let {
            binding.subTitle.visibility = View.VISIBLE
            binding.subTitle.text = ResourceUtil.getString(subTitleRes)
        }

        buttonTextRes?.let {
            binding.button.visibility = View.VISIBLE
            binding.button.text =  ResourceUtil.getString(buttonTextRes)
            // Replaces any earlier listener. A null onClick leaves a visible button that does
            // nothing when clicked.
            binding.button.setOnClickListener {
                onClick?.invoke()
            }
        }

        // The icon width is set even when no icon is shown: 120 dp when highQuality is true, 200
        // dp otherwise.
        val iconLayoutParams = binding.icon.layoutParams
        if (highQuality) {
            iconLayoutParams.width = ScreenUtil.dpToPx(120f)
        } else {
            iconLayoutParams.width = ScreenUtil.dpToPx(200f)
        }
        binding.icon.layoutParams = iconLayoutParams
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * setContent does not reset colors, so colors set here persist across later setContent calls.
     */
    fun setSubTitleColor(@ColorInt color:Int) {
        binding.subTitle.setTextColor(color)
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
    }
}
