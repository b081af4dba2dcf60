/*
 * Shows a family medal image with a season label. The label's top margin and text size scale with
 * the view's measured height. A pre-draw listener waits until the height is positive, removes
 * itself and applies the scaling once. setMedal sets the image and season text on its own, apart
 * from the scaling.
 */
package com.lanlatix.weparty.family.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.module.family.data.FamilyMedal
import familybinding.FamilyMedalViewBinding

class FamilyMedalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = FamilyMedalViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.apply {
            // The listener stays registered through frames that have no height yet. Returning true
            // lets each of those frames draw.
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (measuredHeight > 0) {
                        // Removing a listener through an observer that is no longer alive throws,
                        // so the check guards the removal.
                        if (viewTreeObserver.isAlive) {
                            viewTreeObserver.removeOnPreDrawListener(this)
                        }
                        applyScaling()
                    }
                    return true
                }
            })
        }
    }

    fun setMedal(medal: FamilyMedal) {
        binding.medalIv.setImageUrl(medal.url)
        binding.seasonTv.text = ResourceUtil.getString(R.string.family_capital_season_num, medal.season)
    }

    // Scales the season label relative to the 120dp reference height
    private fun applyScaling() {
        // Example: a measured height equal to 60dp gives a scale of 0.5, so the label gets a top
        // margin of 35.5dp and a 3.25sp text size, both converted to pixels.
        val scale = binding.root.measuredHeight.toFloat() / ScreenUtil.dp2px(120f)
        (binding.seasonTv.layoutParams as LayoutParams).topMargin = (ScreenUtil.dp2px(71f) * scale).toInt()
        binding.seasonTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.spToPx(6.5f) * scale)
    }

}
