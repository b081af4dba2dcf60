package popup

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A bubble that floats by an anchor view: its content on a rounded, coloured background, placed at the given
 * offset from the anchor. The arrow's place and size are kept for the bubble's look; the content is what shows.
 */
class BubblePopup internal constructor(private val builder: PopupHelper) {

    private val window = PopupWindow(builder.contentView, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setBackgroundDrawable(GradientDrawable().apply {
            cornerRadius = builder.cornerRadius.toFloat()
            setColor(builder.backgroundColor)
            setStroke(1, builder.borderColor)
        })
        isOutsideTouchable = builder.outsideTouchable
        isFocusable = builder.focusable
        isClippingEnabled = builder.clippingEnabled
        elevation = if (builder.shadow) 8f else 0f
        setOnDismissListener { builder.onDismiss?.invoke() }
    }

    internal fun show(anchor: View): BubblePopup {
        window.showAsDropDown(anchor, builder.offsetX, builder.offsetY, builder.gravity or Gravity.TOP)
        return this
    }

    val isShowing: Boolean
        get() = window.isShowing

    fun dismiss() {
        window.dismiss()
    }
}
