package com.lanlatix.frame.commonui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment

/**
 * A dialog that sits at the bottom of the screen at full width, with its height and the dimming behind it.
 */
open class BottomDialogFragment : BaseDialogFragment {
    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    open val dimAmount: Float
        get() = 0.5f

    open val height: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
        window.setDimAmount(dimAmount)
    }
}
