/*
 * Styles a game-themed text button from two settings, a type and a size, read from XML attributes
 * or set in code. Assigning either property reruns applyStyle, which asks getStateDrawableRes for
 * the normal, clicked and disabled drawables and combines them into the background. applyStyle
 * also centers the text, picks the text color by type and the text size by size.
 * getStateDrawableRes checks for the disabled state first, then maps type, status and size to a
 * drawable resource.
 */
package com.lanlatix.frame.commonui.game

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder2
import com.lanlatix.frame.commonui.game.GameButton.GameButtonSize.Big
import com.lanlatix.frame.commonui.game.GameButton.GameButtonSize.Large
import com.lanlatix.frame.commonui.game.GameButton.GameButtonSize.Medium
import com.lanlatix.frame.commonui.game.GameButton.GameButtonSize.Small
import com.lanlatix.frame.commonui.game.GameButton.GameButtonType.Strong

class GameButton(context: Context, attrs: AttributeSet?) : GameTextView(context, attrs) {

    enum class ButtonStatus {
        Normal,
        Clicked,
        Disable
    }

    /**
     * The stored int is what the button_type attribute must carry; fromType returns null for any
     * other int, such as 2, and initAttributes then uses Strong.
     */
    enum class GameButtonType(private val type: Int) {
        Strong(0),
        Weak(1);

        fun getType() = type

        companion object {
            fun fromType(ty: Int) = values().firstOrNull { it.getType() == ty  }
        }
    }

    /**
     * Sizes are keyed by exact ints from button_size; fromSize(300) returns null, so
     * initAttributes falls back to Large.
     */
    enum class GameButtonSize(private val size: Int) {
        Large(427),
        Big(346),
        Medium(240),
        Small(223);

        fun getSize() = size

        companion object {
            fun fromSize(siz: Int) = values().firstOrNull { it.getSize() == siz  }
        }
    }

    /**
     * The initializer sets the field without calling the setter, so no style is applied until
     * initAttributes runs; later assignments restyle at once.
     */
    var buttonType = GameButtonType.Strong
        set(value) {
            field = value
            applyStyle()
        }

    var buttonSize = GameButtonSize.Large
        set(value) {
            field = value
            applyStyle()
        }

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor no attributes are read and no style is applied.
        if (isInEditMode) return

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.GameButton, 0, 0)
        // This assignment goes through the setter, so applyStyle runs here with the new type but
        // the old size, and again after the size is set.
        buttonType = typedArray.getInt(R.styleable.GameButton_button_type, Strong.getType()).let {
            GameButtonType.fromType(it) ?: Strong
        }

        buttonSize = typedArray.getInt(R.styleable.GameButton_button_size, Large.getSize()).let {
            GameButtonSize.fromSize(it) ?: Large
        }
        // Both values are read before the typed array is recycled, since it must not be read
        // afterward.
        typedArray.recycle()
        // Runs the style once more with both final values in place.
        applyStyle()
    }

    /**
     * The returned sizes are sp values used by applyStyle: Medium gets 16 and every other size
     * gets 21.
     */
    private fun getButtonTextSize(): Float {
        return when (buttonSize) {
            Large -> 21f
            Big -> 21f
            Medium -> 16f
            Small -> 21f
        }
    }

    fun getStateDrawableRes(status: ButtonStatus): Int {
        // The disabled drawable depends only on size and ignores type, so Disable returns here.
        // The later Disable cases are listed only so each when stays exhaustive.
        if (status == ButtonStatus.Disable) {
            return when (buttonSize) {
                Large -> R.drawable.game_large_btn_disable
                Big -> R.drawable.game_big_button_disable
                Medium -> R.drawable.game_medium_btn_disable
                Small -> R.drawable.game_small_btn_disable
            }
        }

        return if (buttonType == Strong) {

            when (status) {
                ButtonStatus.Normal, ButtonStatus.Disable -> {
                    when (buttonSize) {
                        Large -> R.drawable.game_strong_large_btn
                        Big -> R.drawable.game_strong_big_btn
                        Medium -> R.drawable.game_strong_medium_btn
                        Small -> R.drawable.game_weak_small_btn
                    }
                }
                ButtonStatus.Clicked -> {
                    when (buttonSize) {
                        Large -> R.drawable.game_strong_large_btn_clicked
                        Big -> R.drawable.game_strong_big_btn_clicked
                        Medium -> R.drawable.game_strong_medium_btn_clicked
                        Small -> R.drawable.game_weak_small_btn_clicked
                    }
                }
            }
        } else {
            when (status) {
                ButtonStatus.Normal, ButtonStatus.Disable -> {
                    when (buttonSize) {
                        Large -> R.drawable.game_strong_large_btn
                        Big -> R.drawable.game_strong_big_btn
                        Medium -> R.drawable.game_weak_medium_btn
                        Small -> R.drawable.game_weak_small_btn
                    }
                }
                ButtonStatus.Clicked -> {
                    when (buttonSize) {
                        Large -> R.drawable.game_strong_large_btn
                        Big -> R.drawable.game_strong_big_btn
                        Medium -> R.drawable.game_weak_medium_btn_clicked
                        Small -> R.drawable.game_weak_small_btn_clicked
                    }
                }
            }
        }
    }

    fun applyStyle() {
        gravity = Gravity.CENTER
        includeFontPadding = false

        // Each of the three states is resolved separately, so one call loads three drawables. The
        // result replaces the whole background, discarding any background set earlier.
        val myButtonDrawable = DrawableBuilder2()
            .normal(ResourceUtil.getDrawable(getStateDrawableRes(ButtonStatus.Normal)))
            .pressed(ResourceUtil.getDrawable(getStateDrawableRes(ButtonStatus.Clicked)))
            .disabled(ResourceUtil.getDrawable(getStateDrawableRes(ButtonStatus.Disable)))
            .build()
        background = myButtonDrawable

        // Text color follows only the type, never the size.
        setTextColor(if (buttonType == GameButtonType.Strong) {
            ResourceUtil.getColor(R.color.game_strong_button_text_sel)
        } else {
            ResourceUtil.getColor(R.color.game_weak_button_text_sel)
        })

        // COMPLEX_UNIT_SP makes the text scale with the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, getButtonTextSize())
    }
}
