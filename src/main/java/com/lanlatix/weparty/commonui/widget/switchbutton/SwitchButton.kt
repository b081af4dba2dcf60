/*
 * An image view used as an on/off switch that shows one of two drawables. The init block reads the
 * drawable ids and the starting state from XML attributes, shows the matching image, and installs
 * a click listener that flips the state. Clicks and setChecked both go through applyChecked, which
 * swaps the image and tells checkChangedListener whether the user caused the change.
 */
package com.lanlatix.weparty.commonui.widget.switchbutton

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.lanlatix.weparty.R

class SwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    interface OnCheckChangedListener {
        /**
         * 选中状态改变
         * @param checked 是否选中
         * @param fromUser 是否来自用户点击
         */
        fun onCheckChanged(checked: Boolean, fromUser: Boolean)
    }

    var checkChangedListener: OnCheckChangedListener? = null

    // 是否选中.
    private var checked = false

    // 选中状态下 drawable.
    @DrawableRes
    var checkedDrawableResId = R.drawable.commonui_switch_button_checked_ic

    // 非选中状态下 drawable.
    @DrawableRes
    var unCheckedDrawableResId = R.drawable.commonui_switch_button_un_checked_ic

    init {
        // 获取自定义属性.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        // Each attribute falls back to the current field value, so an omitted attribute keeps the
        // built-in drawable or the unchecked state.
        checkedDrawableResId =
            typeArray.getResourceId(R.styleable.SwitchButton_checked_drawable, checkedDrawableResId)
        unCheckedDrawableResId = typeArray.getResourceId(
            R.styleable.SwitchButton_un_checked_drawable, unCheckedDrawableResId
        )
        checked = typeArray.getBoolean(R.styleable.SwitchButton_is_checked, checked)
        setImageResource(if (checked) checkedDrawableResId else unCheckedDrawableResId)
        typeArray.recycle()

        setOnClickListener {
            applyChecked(!checked, true)
        }
    }

    private fun applyChecked(newChecked: Boolean, fromUser: Boolean) {
        // Setting the same state returns early, so the listener fires only on a real change.
        if (checked == newChecked) {
            return
        }
        checked = newChecked
        // The drawable ids are read on every change, so ids assigned after init appear only after
        // the next toggle.
        setImageResource(if (checked) checkedDrawableResId else unCheckedDrawableResId)
        checkChangedListener?.onCheckChanged(newChecked, fromUser)
    }

    /**
     * 设置选中状态
     * -> applyChecked
     */
    fun setChecked(isChecked: Boolean) {
        // Changes made in code are reported with fromUser set to false.
        applyChecked(isChecked, false)
    }
}
