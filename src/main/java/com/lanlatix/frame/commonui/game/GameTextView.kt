/*
 * Sets a text view's typeface from an integer font weight given in XML. On construction,
 * applyFontWeight reads the font_weight attribute and maps it to one of five enum weights. It
 * stores that weight in fontWeight and sets the matching bundled font resource as the typeface.
 */
package com.lanlatix.frame.commonui.game

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R

open class GameTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {

    var fontWeight: GameTextFontWeight = GameTextFontWeight.Regular

    init {
        applyFontWeight(context, attributeSet)
    }

    /**
     * This method is public, so it can be called again with other attributes. Each call rereads
     * the styleable and replaces both fontWeight and the typeface.
     */
    fun applyFontWeight(context: Context, attributeSet: AttributeSet?) {
        // In the layout editor preview nothing is read, so fontWeight stays Regular and the
        // default typeface is kept.
        if (isInEditMode) {
            return
        }
        val obtainStyledAttributes = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.GameTextView,
            0,
            0
        )
        // Only an exact match counts: 700 gives Bold, while 650 makes fromWeight return null, so
        // the weight falls back to Regular.
        fontWeight =
            GameTextFontWeight.fromWeight(
                obtainStyledAttributes.getInt(
                    R.styleable.GameTextView_font_weight,
                    GameTextFontWeight.Regular.weight
                )
            ) ?: GameTextFontWeight.Regular
        obtainStyledAttributes.recycle()
        // This when covers all five weights, so adding an enum value needs a new branch here.
        val fontId = when (fontWeight) {
            GameTextFontWeight.Regular -> R.font.baloo2_regular
            GameTextFontWeight.SemiBold -> R.font.baloo2_semibold
            GameTextFontWeight.Medium -> R.font.baloo2_medium
            GameTextFontWeight.Bold -> R.font.baloo2_bold
            GameTextFontWeight.ExtraBold -> R.font.baloo2_extrabold
        }
        typeface = ResourceUtil.getFont(fontId)
    }

    enum class GameTextFontWeight(val weight: Int) {
        Regular(400), Medium(500), SemiBold(600), Bold(700), ExtraBold(800);

        companion object {
            fun fromWeight(weight: Int): GameTextFontWeight? {
                return values().firstOrNull {
                    it.weight == weight
                }
            }
        }
    }
}
