/*
 * Renders a text view as a themed, rounded button. The strong flag, a theme value and a corner
 * radius are read from XML attributes, and applyTheme then builds a StateListDrawable background
 * and sets the text color from them. The per-state fill colors come from getters that are
 * recomputed from strong on every read. Solid and gradient shapes come from the two create
 * methods, which share one rule: a border is added only for a positive whole-pixel width. Changing
 * strong or cornerRadius shows nothing until applyTheme runs again, because the background is
 * built only there.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.util.ScreenUtil

class CommonButton : AppCompatTextView {
    // 强弱按钮
    var strong: Boolean = true
    /**
     * Only initAttributes reads this, passing it to applyTheme. applyTheme takes the theme as an
     * argument, so assigning this field later does not restyle the button.
     */
    var themeColor: Int = CommonThemeColor.WHITE.value

    /**
     * Radius in pixels for every shape applyTheme builds. When read from XML it defaults to 24 dp
     * converted to pixels.
     */
    var cornerRadius: Float = 0f

    /**
     * Passes a zero default style attribute, so every construction goes through the three-argument
     * constructor and its attribute reading.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Attributes are read after the superclass has finished its setup. Outside edit mode, the
     * background set here therefore replaces any background from the XML or style.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * Builds a single-color rounded shape. The stroke width is truncated to whole pixels before
     * the check, so a width of 0.9 gives 0 and no border. strokeColor is ignored whenever no
     * border is drawn.
     */
    fun createSolidDrawable(color: Int, cornerRadius: Float, strokeWidth: Float, strokeColor: Int): Drawable {
        return GradientDrawable().apply {
            setColor(color)
            this.cornerRadius = cornerRadius

            // 设置边框
            if (strokeWidth.toInt() > 0) {
                setStroke(strokeWidth.toInt(), strokeColor)
            }
        }
    }

    /**
     * Follows the same shape and border rules as createSolidDrawable but fills with a gradient.
     * Colors keep their list order, so the first entry sits at the start of the orientation; with
     * RIGHT_LEFT, for example, it is on the right edge.
     */
    fun createGradientDrawable(
        colors: List<Int>,
        gradientType: Int,
        orientation: GradientDrawable.Orientation,
        cornerRadius: Float,
        strokeWidth: Float,
        strokeColor: Int
    ): Drawable {
        return GradientDrawable().apply {
            this.colors = colors.toIntArray()
            this.gradientType = gradientType
            this.cornerRadius = cornerRadius
            this.orientation = orientation
            if (strokeWidth.toInt() > 0) {
                setStroke(strokeWidth.toInt(), strokeColor)
            }
        }
    }


    /**
     * Each color getter resolves a resource on every read and depends on strong at that moment.
     * Weak buttons use the same weak press, disable and normal colors in every theme; only strong
     * buttons differ between the white, gray and pink sets.
     */
    private val pressColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_strong_button_press)
            else
                ResourceUtil.getColor(R.color.color_weak_button_press)
        }

    private val disableColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_strong_button_disable)
            else
                ResourceUtil.getColor(R.color.color_weak_button_disable)
        }

    private val normalColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_strong_button_normal)
            else
                ResourceUtil.getColor(R.color.color_weak_button_normal)
        }

    private val grayThemePressColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_gray_theme_strong_button_press)
            else
                ResourceUtil.getColor(R.color.color_weak_button_press)
        }

    private val grayDisableColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_gray_theme_strong_button_disable)
            else
                ResourceUtil.getColor(R.color.color_weak_button_disable)
        }

    private val grayNormalColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_gray_theme_strong_button_normal)
            else
                ResourceUtil.getColor(R.color.color_weak_button_normal)
        }

    private val pinkThemePressColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_pink_theme_strong_button_press)
            else
                ResourceUtil.getColor(R.color.color_weak_button_press)
        }

    private val pinkDisableColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_pink_theme_strong_button_disable)
            else
                ResourceUtil.getColor(R.color.color_weak_button_disable)
        }

    private val pinkNormalColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.color_pink_theme_strong_button_normal)
            else
                ResourceUtil.getColor(R.color.color_weak_button_normal)
        }

    /**
     * Strong buttons draw no border. Weak ones get a 0.5 dp border converted to pixels, which
     * createSolidDrawable then truncates, so it shows only where the conversion reaches at least
     * 1.
     */
    private val normalStrokeWidth: Float
        get() {
            return if (strong)
                0f
            else
                ScreenUtil.dpToPx(0.5f).toFloat()
        }

    private val normalStrokeColor: Int
        get() {
            return if (strong)
                ResourceUtil.getColor(R.color.transparent)
            else
                ResourceUtil.getColor(R.color.color_border)
        }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // In a layout preview no attributes are read and no background is set, so the view keeps
        // its defaults there.
        if (isInEditMode) return
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CommonButton, 0, 0
        ).apply {
            // is_strong defaults to true and theme_color to WHITE's value, matching the field
            // initializers.
            strong = getBoolean(R.styleable.CommonButton_is_strong, true)
            themeColor = getInt(R.styleable.CommonButton_theme_color, CommonThemeColor.WHITE.value)
            cornerRadius =
                getDimension(R.styleable.CommonButton_button_radius, ScreenUtil.dpToPx(24f).toFloat())
            // Called last so the drawables see the strong and cornerRadius values just read.
            applyTheme(themeColor)
        }
    }

    /**
     * Rebuilds the background and text color from scratch on each call. Any theme value other than
     * GREEN, PINK, RED or GRAY, including WHITE, takes the final branch.
     */
    fun applyTheme(theme: Int) {
        val stateListDrawable = StateListDrawable()
        when (theme) {
            // Green registers only the catch-all empty state set, so these buttons look the same
            // when pressed or disabled. Their text color is one color, not a state list.
            CommonThemeColor.GREEN.value -> {
                val drawablePress: Drawable
                val drawableNormal: Drawable
                if (strong) {
                    // A three-stop horizontal gradient with no border.
                    drawableNormal = createGradientDrawable(
                        colors = listOf(
                            ResourceUtil.getColor(R.color.color_green_theme_strong_btn_start),
                            ResourceUtil.getColor(R.color.color_green_theme_strong_btn_center),
                            ResourceUtil.getColor(R.color.color_green_theme_strong_btn_end)
                        ),
                        gradientType = GradientDrawable.LINEAR_GRADIENT,
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT,
                        cornerRadius = cornerRadius,
                        strokeWidth = 0f,
                        strokeColor = 0
                    )

                    stateListDrawable.addState(intArrayOf(), drawableNormal)
                } else {
                    drawablePress = createSolidDrawable(
                        ResourceUtil.getColor(R.color.color_green_theme_weak_btn),
                        cornerRadius,
                        0f,
                        0
                    )

                    stateListDrawable.addState(intArrayOf(), drawablePress)
                }

                if (strong) {
                    setTextColor(ResourceUtil.getColor(R.color.color_green_theme_strong_btn_text_normal))
                } else {
                    setTextColor(ResourceUtil.getColor(R.color.color_green_theme_weak_btn_text_normal))
                }
            }
            // StateListDrawable uses the first state set that matches. Pressed is therefore added
            // before disabled, and the empty set, which matches every state, must come last. A
            // state that is both pressed and not enabled shows the press color.
            CommonThemeColor.PINK.value -> {   /// 粉色主题
                val drawablePress = createSolidDrawable(
                    pinkThemePressColor,
                    cornerRadius,
                    0f,
                    R.color.transparent
                )
                stateListDrawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    drawablePress
                )

                val drawableDisable = createSolidDrawable(
                    pinkDisableColor,
                    cornerRadius,
                    0f,
                    R.color.transparent
                )
                stateListDrawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    drawableDisable
                )
                // Only the normal shape can carry the weak-button border; the pressed and disabled
                // shapes never have one.
                val drawableNormal = createSolidDrawable(
                    pinkNormalColor,
                    cornerRadius,
                    normalStrokeWidth,
                    normalStrokeColor,
                )
                stateListDrawable.addState(intArrayOf(), drawableNormal)

                if (strong) {
                    // Pink and white set text from color state lists, so text color is resolved
                    // per view state, unlike green, red and gray, which set one fixed color.
                    setTextColor(ResourceUtil.getColorStateList(R.color.commonui_strong_button_text_sel))
                } else {
                    setTextColor(ResourceUtil.getColorStateList(R.color.commonui_weak_button_text_sel))
                }
            }
            // Same single-state layout as green; the strong fill is a two-color top-to-bottom
            // gradient.
            CommonThemeColor.RED.value -> {
                val drawablePress: Drawable
                val drawableNormal: Drawable
                if (strong) {
                    drawableNormal = createGradientDrawable(
                        colors = listOf(
                            ResourceUtil.getColor(R.color.color_red_theme_strong_button_start),
                            ResourceUtil.getColor(R.color.color_red_theme_strong_button_end),
                        ),
                        gradientType = GradientDrawable.LINEAR_GRADIENT,
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                        cornerRadius = cornerRadius,
                        strokeWidth = 0f,
                        strokeColor = 0
                    )

                    stateListDrawable.addState(intArrayOf(), drawableNormal)
                } else {
                    drawablePress = createSolidDrawable(
                        ResourceUtil.getColor(R.color.color_red_theme_weak_btn),
                        cornerRadius,
                        0f,
                        0
                    )

                    stateListDrawable.addState(intArrayOf(), drawablePress)
                }

                if (strong) {
                    setTextColor(ResourceUtil.getColor(R.color.color_red_theme_strong_btn_text_normal))
                } else {
                    setTextColor(ResourceUtil.getColor(R.color.color_red_theme_weak_btn_text_normal))
                }
            }
            // Same three-state order as pink, with gray fills for strong buttons, but the text
            // color here is a single color rather than a state list.
            CommonThemeColor.GRAY.value -> {   /// 灰色主题
                val drawablePress = createSolidDrawable(
                    grayThemePressColor,
                    cornerRadius,
                    0f,
                    R.color.transparent
                )
                stateListDrawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    drawablePress
                )

                val drawableDisable = createSolidDrawable(
                    grayDisableColor,
                    cornerRadius,
                    0f,
                    R.color.transparent
                )
                stateListDrawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    drawableDisable
                )
                val drawableNormal = createSolidDrawable(
                    grayNormalColor,
                    cornerRadius,
                    normalStrokeWidth,
                    normalStrokeColor,
                )
                stateListDrawable.addState(intArrayOf(), drawableNormal)

                if (strong) {
                    setTextColor(ResourceUtil.getColor(R.color.color_gray_theme_strong_btn_text_normal))
                } else {
                    setTextColor(ResourceUtil.getColor(R.color.color_gray_theme_weak_btn_text_normal))
                }
            }
            else -> {        /// 白色主题
                val drawablePress = createSolidDrawable(
                    pressColor,
                    cornerRadius,
                    0f,
                    R.color.transparent
                )
                stateListDrawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    drawablePress
                )

                val drawableDisable = createSolidDrawable(
                    disableColor,
                    cornerRadius,
                    0f,
                    R.color.transparent
                )
                stateListDrawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    drawableDisable
                )
                val drawableNormal = createSolidDrawable(
                    normalColor,
                    cornerRadius,
                    normalStrokeWidth,
                    normalStrokeColor
                )
                stateListDrawable.addState(intArrayOf(), drawableNormal)

                if (strong) {
                    setTextColor(ResourceUtil.getColorStateList(R.color.commonui_strong_button_text_sel))
                } else {
                    setTextColor(ResourceUtil.getColorStateList(R.color.commonui_weak_button_text_sel))
                }
            }
        }
        // Replaces any background set earlier, whether from XML or from a previous applyTheme
        // call.
        background = stateListDrawable
    }
}
