/*
 * A text view that paints its own background and text colour from a theme colour and a strong/weak
 * flag. readAttributes reads is_strong, theme_color and button_radius from XML, with defaults of
 * strong, WHITE and 24dp. It then calls applyTheme, which builds a StateListDrawable and chooses
 * text colours. setThemeColor later re-runs applyTheme with the stored strong flag and radius.
 * Green and red use one background layer for every state, while pink, gray and every other value
 * add pressed and disabled layers before a default one. The colour properties at the end read
 * strong on every access, so they follow its value when applyTheme runs.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor

/**
 * 通用按钮封装view
 */
class CommonButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Strong button or Weak button.
    private var strong: Boolean = true

    // Theme color.
    private var themeColor = CommonThemeColor.WHITE.value

    // Corner radius.
    private var radius = 0F

    /**
     * The theme is first applied here, from XML attributes; setThemeColor re-runs applyTheme.
     */
    init {
        readAttributes(context, attrs)
    }

    /**
     * Replaces the whole background and text colour. strong and radius keep their XML values, so
     * only the colour family changes. The argument is compared with CommonThemeColor values, and
     * an int matching none of GREEN, PINK, RED or GRAY takes the last branch of applyTheme.
     */
    fun setThemeColor(themeColor: Int) {
        this.themeColor = themeColor
        applyTheme(themeColor)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Returning here also skips applyTheme, so the layout preview keeps whatever background
        // and text colour the XML gives.
        if (isInEditMode) {
            // 如果是在AndroidStudio中编辑时，不执行这段代码
            return
        }
        // The constructor's defStyleAttr is not passed on; both style arguments are 0.
        val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CommonButton,
                0,
                0
        )
        strong = typedArray.getBoolean(R.styleable.CommonButton_is_strong, true)
        themeColor =
                typedArray.getInt(R.styleable.CommonButton_theme_color, CommonThemeColor.WHITE.value)
        // getDimension returns pixels, so the 24dp default is converted with dpToPx to match.
        radius =
                typedArray.getDimension(R.styleable.CommonButton_button_radius, ScreenUtil.dpToPx(24F).toFloat())
        applyTheme(themeColor)
    }

    /**
     * A single-colour rounded shape. The stroke is added only when the width truncates to at least
     * 1, so the strokeColor argument is ignored when 0F is passed.
     */
    private fun createSolidDrawable(color: Int, radius: Float, strokeWidth: Float, strokeColor: Int): Drawable =
            GradientDrawable().apply {
                setColor(color)
                cornerRadius = radius
                // toInt truncates, so any width below one pixel, such as 0.9F, becomes 0 and draws
                // no border.
                strokeWidth.toInt().takeIf { it > 0 }?.let {
                    setStroke(it, strokeColor)
                }
            }

    /**
     * A rounded gradient shape. The colours are spread evenly along the orientation, so with
     * RIGHT_LEFT and three colours the first sits at the right edge, the second in the middle and
     * the third at the left.
     */
    private fun createGradientDrawable(
            colors: List<Int>,
            gradientType: Int,
            orientation: GradientDrawable.Orientation,
            radius: Float,
            strokeWidth: Float,
            strokeColor: Int
    ): Drawable =
            GradientDrawable().apply {
                this.colors = colors.toIntArray()
                this.gradientType = gradientType
                this.cornerRadius = radius
                this.orientation = orientation
                strokeWidth.toInt().takeIf { it > 0 }?.let {
                    setStroke(it, strokeColor)
                }
            }

    private fun applyTheme(themeColor: Int) {
        // A StateListDrawable uses the first added state set that matches the view's state. An
        // empty set matches every state, so in each branch it is added last; if it came first, the
        // pressed and disabled layers would never show.
        val bgDrawable = StateListDrawable()
        // Green adds only the catch-all layer, so pressing or disabling a green button does not
        // change its background.
        if (themeColor == CommonThemeColor.GREEN.value) {
            if (strong) {
                bgDrawable.addState(
                        intArrayOf(),
                        createGradientDrawable(
                                colors = listOf(
                                        ResourceHelper.getColorForResId(R.color.color_green_theme_strong_btn_start),
                                        ResourceHelper.getColorForResId(R.color.color_green_theme_strong_btn_center),
                                        ResourceHelper.getColorForResId(R.color.color_green_theme_strong_btn_end)
                                ),
                                gradientType = GradientDrawable.LINEAR_GRADIENT,
                                orientation = GradientDrawable.Orientation.RIGHT_LEFT,
                                radius = radius,
                                strokeWidth = 0F,
                                strokeColor = 0
                        )
                )
            } else {
                bgDrawable.addState(
                        intArrayOf(),
                        createSolidDrawable(
                                color = ResourceHelper.getColorForResId(R.color.color_green_theme_weak_btn),
                                radius = radius,
                                strokeWidth = 0F,
                                strokeColor = 0
                        )
                )
            }
            // These are single colours, not state lists, so green text also stays the same when
            // pressed or disabled.
            if (strong) {
                setTextColor(ResourceHelper.getColorForResId(R.color.color_green_theme_strong_btn_text_normal))
            } else {
                setTextColor(ResourceHelper.getColorForResId(R.color.color_green_theme_weak_btn_text_normal))
            }
        } else if (themeColor == CommonThemeColor.PINK.value) {
            // The stroke width is 0 here, so the resource id passed as strokeColor is never used.
            bgDrawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    createSolidDrawable(
                            color = pinkThemePressColor,
                            radius = radius,
                            strokeWidth = 0F,
                            strokeColor = R.color.transparent
                    )
            )
            // A negated attribute matches when the view is not enabled. Because pressed is added
            // first, a state that is both pressed and disabled shows the pressed layer.
            bgDrawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    createSolidDrawable(
                            color = pinkDisableColor,
                            radius = radius,
                            strokeWidth = 0F,
                            strokeColor = R.color.transparent
                    )
            )
            // Only the default layer has a border: weak buttons get a 0.5dp stroke in
            // color_border, while strong buttons get a width of 0 and no stroke.
            bgDrawable.addState(
                    intArrayOf(),
                    createSolidDrawable(
                            color = pinkNormalColor,
                            radius = radius,
                            strokeWidth = normalStrokeWidth,
                            strokeColor = normalStrokeColor
                    )
            )
            // Colour state lists let the text colour follow the pressed and disabled states, as
            // the background does in this branch.
            if (strong) {
                setTextColor(ResourceHelper.getCompatColorStateList(R.color.commonui_strong_button_text_sel))
            } else {
                setTextColor(ResourceHelper.getCompatColorStateList(R.color.commonui_weak_button_text_sel))
            }
        } else if (themeColor == CommonThemeColor.RED.value) {
            // A strong red button uses a two-colour vertical gradient from top to bottom, and a
            // weak one uses a flat colour; neither changes with state.
            if (strong) {
                bgDrawable.addState(
                        intArrayOf(),
                        createGradientDrawable(
                                colors = listOf(
                                        ResourceHelper.getColorForResId(R.color.color_red_theme_strong_button_start),
                                        ResourceHelper.getColorForResId(R.color.color_red_theme_strong_button_end)
                                ),
                                gradientType = GradientDrawable.LINEAR_GRADIENT,
                                orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                                radius = radius,
                                strokeWidth = 0F,
                                strokeColor = 0
                        )
                )
            } else {
                bgDrawable.addState(
                        intArrayOf(),
                        createSolidDrawable(
                                color = ResourceHelper.getColorForResId(R.color.color_red_theme_weak_btn),
                                radius = radius,
                                strokeWidth = 0F,
                                strokeColor = 0
                        )
                )
            }
            if (strong) {
                setTextColor(ResourceHelper.getColorForResId(R.color.color_red_theme_strong_btn_text_normal))
            } else {
                setTextColor(ResourceHelper.getColorForResId(R.color.color_red_theme_weak_btn_text_normal))
            }
        } else if (themeColor == CommonThemeColor.GRAY.value) {
            // Same three-layer structure as pink, but with the gray colour properties and single
            // text colours below.
            bgDrawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    createSolidDrawable(
                            color = grayThemePressColor,
                            radius = radius,
                            strokeWidth = 0F,
                            strokeColor = R.color.transparent
                    )
            )
            bgDrawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    createSolidDrawable(
                            color = grayDisableColor,
                            radius = radius,
                            strokeWidth = 0F,
                            strokeColor = R.color.transparent
                    )
            )
            bgDrawable.addState(
                    intArrayOf(),
                    createSolidDrawable(
                            color = grayNormalColor,
                            radius = radius,
                            strokeWidth = normalStrokeWidth,
                            strokeColor = normalStrokeColor
                    )
            )
            if (strong) {
                setTextColor(ResourceHelper.getColorForResId(R.color.color_gray_theme_strong_btn_text_normal))
            } else {
                setTextColor(ResourceHelper.getColorForResId(R.color.color_gray_theme_weak_btn_text_normal))
            }
        } else {
            // Reached for WHITE, which is also the default from XML, and for any value not matched
            // above.
            bgDrawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    createSolidDrawable(
                            color = pressColor,
                            radius = radius,
                            strokeWidth = 0F,
                            strokeColor = R.color.transparent
                    )
            )
            bgDrawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    createSolidDrawable(
                            color = disableColor,
                            radius = radius,
                            strokeWidth = 0F,
                            strokeColor = R.color.transparent
                    )
            )
            bgDrawable.addState(
                    intArrayOf(),
                    createSolidDrawable(
                            color = normalColor,
                            radius = radius,
                            strokeWidth = normalStrokeWidth,
                            strokeColor = normalStrokeColor
                    )
            )
            if (strong) {
                setTextColor(ResourceHelper.getCompatColorStateList(R.color.commonui_strong_button_text_sel))
            } else {
                setTextColor(ResourceHelper.getCompatColorStateList(R.color.commonui_weak_button_text_sel))
            }
        }
        // Assigned only after all layers are added, so this replaces any background set in XML or
        // by an earlier call.
        background = bgDrawable
    }

    /**
     * Each getter looks the colour up again on every access; nothing is cached, so a later change
     * to strong takes effect at the next applyTheme.
     */
    private val normalColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_strong_button_normal)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_normal)
            }
        }

    private val normalStrokeColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.transparent)
            } else {
                ResourceHelper.getColorForResId(R.color.color_border)
            }
        }

    /**
     * For a strong button the width is 0, so createSolidDrawable adds no stroke.
     */
    private val normalStrokeWidth: Float
        get() {
            return if (strong) {
                0F
            } else {
                ScreenUtil.dpToPx(0.5F).toFloat()
            }
        }

    private val pressColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_strong_button_press)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_press)
            }
        }

    private val disableColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_strong_button_disable)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_disable)
            }
        }

    /**
     * The weak case reuses the shared weak colours. Together with the same weak text state list, a
     * weak pink button looks the same as a weak button of the default branch; only strong pink
     * differs.
     */
    private val pinkNormalColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_pink_theme_strong_button_normal)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_normal)
            }
        }

    private val pinkThemePressColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_pink_theme_strong_button_press)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_press)
            }
        }

    private val pinkDisableColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_pink_theme_strong_button_disable)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_disable)
            }
        }

    /**
     * Weak gray also falls back to the shared weak background colours, so a weak gray button
     * differs from the default branch only in its single gray text colour.
     */
    private val grayNormalColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_gray_theme_strong_button_normal)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_normal)
            }
        }

    private val grayThemePressColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_gray_theme_strong_button_press)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_press)
            }
        }

    private val grayDisableColor: Int
        get() {
            return if (strong) {
                ResourceHelper.getColorForResId(R.color.color_gray_theme_strong_button_disable)
            } else {
                ResourceHelper.getColorForResId(R.color.color_weak_button_disable)
            }
        }
}
