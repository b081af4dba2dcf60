/*
 * Collects a bubble popup's settings through chained setters, each of which returns this builder,
 * and then shows the popup: create is the only way to get a builder, and show builds a new
 * BubblePopup from the current settings and places it at the anchor. The popup reads most settings
 * when it is built, but it reads onDismiss from this builder at dismiss time, so a later
 * setOnDismissListener still takes effect.
 */
package popup

import android.content.Context
import android.graphics.Color
import android.view.View

/** Builds a [BubblePopup] of the given width: content, corners, colours, offset and touch behaviour. */
class PopupHelper private constructor(val context: Context, val width: Int) {
    internal var contentView: View? = null
    internal var arrowDirection = 0
    internal var cornerRadius = 0
    internal var arrowWidth = 0
    internal var arrowHeight = 0
    /**
     * On by default, which gives the popup an elevation of 8; off gives 0.
     */
    internal var shadow = true
    internal var outsideTouchable = true
    internal var focusable = false
    internal var backgroundColor = Color.WHITE
    internal var borderColor = Color.TRANSPARENT
    internal var offsetX = 0
    internal var offsetY = 0
    /**
     * 0 by default; show ORs it with Gravity.TOP, so the bubble is always placed with top gravity
     * plus whatever is set here.
     */
    internal var gravity = 0
    internal var clippingEnabled = true
    internal var onDismiss: (() -> Unit)? = null

    fun setArrowDirection(direction: Int) = apply { arrowDirection = direction }
    fun setContentView(view: View?) = apply { contentView = view }
    fun setCornerRadius(radius: Int) = apply { cornerRadius = radius }
    fun setArrowWidth(width: Int) = apply { arrowWidth = width }
    fun setArrowHeight(height: Int) = apply { arrowHeight = height }
    fun setShadow(shadow: Boolean) = apply { this.shadow = shadow }
    fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }
    fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }
    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
    fun setBorderColor(color: Int) = apply { borderColor = color }
    fun setOffset(x: Int, y: Int) = apply { offsetX = x; offsetY = y }
    fun setGravity(gravity: Int) = apply { this.gravity = gravity }
    fun setClippingEnabled(enabled: Boolean) = apply { clippingEnabled = enabled }
    fun setOnDismissListener(listener: () -> Unit) = apply { onDismiss = listener }

    fun show(anchor: View): BubblePopup = BubblePopup(this).show(anchor)

    companion object {
        fun create(context: Context, width: Int) = PopupHelper(context, width)
    }
}
