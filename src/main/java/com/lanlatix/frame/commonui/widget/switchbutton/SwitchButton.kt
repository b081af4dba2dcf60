/*
 * An image view that works as a two-state switch, showing one drawable when checked and another
 * when not. Attributes set both drawables and the initial state. Clicks and setChecked both go
 * through updateChecked, which swaps the image and tells the listener whether a click caused the
 * change.
 */
package com.lanlatix.frame.commonui.widget.switchbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.frame.commonui.R

/**
 * 开关控件
 */
class SwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var checkChangedListener: OnCheckChangedListener? = null

    /**
     * Changing this id or the unchecked one after construction only shows on the next state
     * change, because the image is set only in init and updateChecked.
     */
    var checkedDrawableResId = R.drawable.commonui_switch_button_checked_ic

    var unCheckedDrawableResId = R.drawable.commonui_switch_button_un_checked_ic

    private var checked: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        checkedDrawableResId =
            typedArray.getResourceId(R.styleable.SwitchButton_checked_drawable, checkedDrawableResId)
        unCheckedDrawableResId = typedArray.getResourceId(
            R.styleable.SwitchButton_un_checked_drawable,
            unCheckedDrawableResId
        )
        checked = typedArray.getBoolean(R.styleable.SwitchButton_is_checked, checked)
        setImageResource(if (checked) checkedDrawableResId else unCheckedDrawableResId)

        typedArray.recycle()
        setOnClickListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        this.updateChecked(!checked,true)
    }

    fun updateChecked(isChecked: Boolean,isFromUser: Boolean) {
        // Setting the current state again does nothing: the image is not reloaded and the listener
        // is not called.
        if (checked == isChecked) {
            return
        }
        checked = isChecked
        setImageResource(
            if (checked) {
                checkedDrawableResId
            } else {
                unCheckedDrawableResId
            }
        )
        checkChangedListener?.onCheckedChanged(checked,isFromUser)
    }

    /**
     * Programmatic change, so the listener gets isFromUser false.
     */
    fun setChecked(isChecked: Boolean) {
        this.updateChecked(isChecked,false)
    }

    interface OnCheckChangedListener {
        fun onCheckedChanged(isChecked: Boolean, isFromUser: Boolean)
    }
}
