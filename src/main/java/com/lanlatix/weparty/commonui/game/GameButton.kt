/*
 * Draws a game-styled button: a text label between optional left and right icons, over a
 * background picked from drawable resources by button type and size. XML attributes are read once
 * at construction and applied through the property setters, which push each value straight into
 * the inflated binding; buttonType and bgSize each rebuild the state-list background and text
 * colors. The getters map type, size and press state to a drawable id, and updateBackground
 * combines the three states into one background with DrawableBuilder2.
 */
package com.lanlatix.weparty.commonui.game

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import binding.GameButtonBinding
import extensions.intToFloatPx
import extensions.intToIntDp
import viewext.intToIntPx
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drawabletoolbox.DrawableBuilder2

class GameButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    enum class GameButtonType(val type: Int) {
        Confirm(0),
        Normal(1);

        companion object {
            /**
             * Returns null for an int matching no entry; callers fall back to Normal, e.g.
             * attribute value 5 gives Normal.
             */
            fun fromType(type: Int): GameButtonType? {
                return GameButtonType.values().firstOrNull { it.type == type }
            }
        }
    }

    /**
     * Stored in bgSize by ordinal: 0 small, 1 medium, 2 large.
     */
    enum class GameButtonSize {
        SizeSmall,
        SizeMedium,
        SizeLarge
    }

    enum class ButtonStatus {
        Normal,
        Pressed,
        Disable
    }

    /**
     * The style numbers equal the ordinals, and setButtonTextStyle passes the ordinal to
     * setTypeface, where 0, 1 and 2 are Typeface NORMAL, BOLD and ITALIC.
     */
    enum class GameButtonTextStyle(val style: Int) {
        Normal(0),
        Bold(1),
        Italic(2);

        companion object {
            fun fromStyle(style: Int): GameButtonTextStyle? {
                return GameButtonTextStyle.entries.firstOrNull { it.style == style }
            }
        }
    }

    /**
     * Declared before the init block so the views exist when init runs the setters below.
     */
    private val binding = GameButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read only from XML; updateBackground uses it, and a value of 0 means no text stroke.
     */
    private var strokeWidth: Float = 0f
    /**
     * Pixel margins applied to the label's start and end in updateBackground; default 2 units
     * through intToIntPx.
     */
    private var leftDrawableMargin = 0
    private var rightDrawableMargin = 0

    /**
     * Each setter pushes the value into the view before storing it; the initializers here do not
     * run the setters, so the views keep layout defaults until init assigns values.
     */
    var text: CharSequence? = null
        set(value) {
            setButtonText(value)
            field = value
        }

    var textSize: Float = 0f
        set(value) {
            setButtonTextSize(value)
            field = value
        }

    var textStyle: GameButtonTextStyle = GameButtonTextStyle.Normal
        set(style) {
            setButtonTextStyle(style)
            field = style
        }

    var buttonType: GameButtonType = GameButtonType.Normal
        set(type) {
            field = type
            updateBackground()
        }

    /**
     * Holds a GameButtonSize ordinal as an Int; any value other than small or large selects the
     * medium drawables.
     */
    var bgSize: Int = GameButtonSize.SizeSmall.ordinal
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * 0 or null hides the icon view; any other id shows it with that image.
     */
    @DrawableRes
    var leftDrawableRes: Int? = 0
        set(value) {
            setLeftDrawable(value)
            field = value
        }

    @DrawableRes
    var rightDrawableRes: Int? = 0
        set(value) {
            setRightDrawable(value)
            field = value
        }

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor attributes are skipped, so the button keeps its property defaults
        // and no background.
        if (isInEditMode) return
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.GameButton, 0, 0)

        val i = a.getInt(R.styleable.GameButton_button_type, GameButtonType.Normal.type)
        // This setter already rebuilds the background, before stroke width and margins are read,
        // so those are only picked up by later rebuilds.
        buttonType = GameButtonType.fromType(i) ?: GameButtonType.Normal
        strokeWidth = a.getDimension(R.styleable.GameButton_stroke_width, intToFloatPx(0))
        leftDrawableRes = a.getResourceId(R.styleable.GameButton_left_drawable, 0)
        leftDrawableMargin = a.getDimensionPixelSize(R.styleable.GameButton_left_drawable_margin, intToIntPx(2))
        rightDrawableRes = a.getResourceId(R.styleable.GameButton_right_drawable, 0)
        rightDrawableMargin = a.getDimensionPixelSize(R.styleable.GameButton_right_drawable_margin, intToIntPx(2))
        text = a.getString(R.styleable.GameButton_text)
        // Read as whole pixels and applied in pixel units, defaulting to 20 units converted by
        // intToIntPx.
        textSize = a.getDimensionPixelSize(R.styleable.GameButton_text_size, intToIntPx(20)).toFloat()
        bgSize = a.getInt(R.styleable.GameButton_bg_size, GameButtonSize.SizeSmall.ordinal)
        val s = a.getInt(R.styleable.GameButton_text_style, GameButtonTextStyle.Normal.style)
        textStyle = GameButtonTextStyle.fromStyle(s) ?: GameButtonTextStyle.Normal
        // Recycled only after every attribute is read; reading from it afterwards is not allowed.
        a.recycle()

        // Rebuilds once more after all attributes are set, so stroke and margins match the final
        // values.
        updateBackground()
        val padding = intToIntPx(8)
        setPadding(padding, 0, padding, 0)
    }

    /**
     * Dispatches on buttonType; the size is then chosen from bgSize inside each helper.
     */
    fun getButtonDrawableRes(state: ButtonStatus): Int {
        return when (buttonType) {
            GameButtonType.Confirm -> {
                getConfirmDrawableRes(state)
            }
            GameButtonType.Normal -> {
                getNormalDrawableRes(state)
            }
        }
    }

    @DrawableRes
    fun getConfirmDrawableRes(status: ButtonStatus): Int {
        // Checks large, then small; e.g. bgSize 1 or an out-of-range 7 both reach the medium
        // branch.
        return when {
            bgSize == GameButtonSize.SizeLarge.ordinal -> {
                when(status) {
                    ButtonStatus.Normal -> {
                        R.drawable.game_confirm_btn_large
                    }
                    ButtonStatus.Pressed -> {
                        R.drawable.game_confirm_btn_large_pressed
                    }
                    ButtonStatus.Disable -> {
                        R.drawable.game_confirm_btn_large_disable
                    }
                }
            }
            bgSize == GameButtonSize.SizeSmall.ordinal -> {
                when(status) {
                    ButtonStatus.Normal -> {
                        R.drawable.game_confirm_btn_small
                    }
                    ButtonStatus.Pressed -> {
                        R.drawable.game_confirm_btn_small_pressed
                    }
                    ButtonStatus.Disable -> {
                        R.drawable.game_confirm_btn_small_disable
                    }
                }
            }
            else -> {
                when(status) {
                    ButtonStatus.Normal -> {
                        R.drawable.game_confirm_btn_medium
                    }
                    ButtonStatus.Pressed -> {
                        R.drawable.game_confirm_btn_medium_pressed
                    }
                    ButtonStatus.Disable -> {
                        R.drawable.game_confirm_btn_medium_disable
                    }
                }
            }
        }
    }

    @DrawableRes
    fun getNormalDrawableRes(status: ButtonStatus): Int {
        return when {
            bgSize == GameButtonSize.SizeLarge.ordinal -> {
                when(status) {
                    ButtonStatus.Normal -> {
                        R.drawable.game_normal_btn_large
                    }
                    ButtonStatus.Pressed -> {
                        R.drawable.game_normal_btn_large_pressed
                    }
                    ButtonStatus.Disable -> {
                        R.drawable.game_confirm_btn_large_disable
                    }
                }
            }
            bgSize == GameButtonSize.SizeSmall.ordinal -> {
                when(status) {
                    ButtonStatus.Normal -> {
                        R.drawable.game_normal_btn_small
                    }
                    ButtonStatus.Pressed -> {
                        R.drawable.game_normal_btn_small_pressed
                    }
                    ButtonStatus.Disable -> {
                        R.drawable.game_confirm_btn_small_disable
                    }
                }
            }
            else -> {
                when(status) {
                    ButtonStatus.Normal -> {
                        R.drawable.game_normal_btn_medium
                    }
                    ButtonStatus.Pressed -> {
                        R.drawable.game_normal_btn_medium_pressed
                    }
                    ButtonStatus.Disable -> {
                        R.drawable.game_confirm_btn_medium_disable
                    }
                }
            }
        }
    }

    /**
     * Color resolves through ResourceHelper from a resource id; used only when strokeWidth is
     * positive.
     */
    @ColorInt
    private fun getButtonStrokeColor(): Int {
        return when (buttonType) {
            GameButtonType.Confirm -> {
                ResourceHelper.getColorForResId(R.color.game_confirm_button_stroke_color_sel)
            }
            GameButtonType.Normal -> {
                ResourceHelper.getColorForResId(R.color.game_normal_button_stroke_color_sel)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateBackground() {
        // Replaces the whole background each call, so normal, pressed and disabled drawables
        // always come from the current type and size.
        background = DrawableBuilder2()
            .normal(ResourceHelper.getDrawable(getButtonDrawableRes(ButtonStatus.Normal)))
            .pressed(ResourceHelper.getDrawable(getButtonDrawableRes(ButtonStatus.Pressed)))
            .disabled(ResourceHelper.getDrawable(getButtonDrawableRes(ButtonStatus.Disable)))
            .build()
        // Text color selector depends only on buttonType, so changing bgSize reapplies the same
        // one.
        when (buttonType) {
            GameButtonType.Confirm -> {
                binding.tvName.setTextColor(ResourceHelper.getCompatColorStateList(R.color.game_weak_button_text_sel))
            }
            GameButtonType.Normal -> {
                binding.tvName.setTextColor(ResourceHelper.getCompatColorStateList(R.color.game_strong_button_text_sel))
            }
        }
        // Skipped at width 0, the default when the attribute is missing.
        if (strokeWidth > 0F) {
            binding.tvName.setStroke(getButtonStrokeColor(), strokeWidth)
        }
        binding.tvName.gravity = Gravity.CENTER
        // The cast throws unless the label's layout params are ConstraintLayout params; margins
        // are reassigned on every rebuild so they follow the stored fields.
        val params = binding.tvName.layoutParams as LayoutParams
        params.marginStart = leftDrawableMargin
        params.marginEnd = rightDrawableMargin
        binding.tvName.layoutParams = params
    }

    private fun setButtonText(text: CharSequence?) {
        binding.tvName.text = text
    }

    private fun setButtonTextSize(size: Float) {
        // Size is taken as raw pixels, matching the pixel value init reads from XML.
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    private fun setButtonTextStyle(style: GameButtonTextStyle) {
        // A null base typeface selects the default font in the given style.
        binding.tvName.setTypeface(null, style.ordinal)
    }

    private fun setLeftDrawable(@DrawableRes left: Int?) {
        if (left == null || left == 0) {
            setGone(binding.ivLeft)
        } else {
            setVisible(binding.ivLeft)
            binding.ivLeft.setImageResource(left)
        }
    }

    private fun setRightDrawable(@DrawableRes right: Int?) {
        if (right == null || right == 0) {
            setGone(binding.ivRight)
        } else {
            setVisible(binding.ivRight)
            binding.ivRight.setImageResource(right)
        }
    }
}
