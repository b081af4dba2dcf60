/*
 * Hosts DragView children, gives each one the container's bounds shrunk by insets read from
 * attributes, and tracks them in a DragDelegateManager. Children present after inflation are
 * attached in onFinishInflate and receive their area after the first layout, through the listener
 * set up in init. Views added later through addView are attached at once and receive their area
 * immediately, or after the next layout if one is pending. Removing a DragView through removeView
 * detaches it, and detaching the container from the window clears the registry.
 */
package com.lanlatix.weparty.commonui.drag

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R

open class DragViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Public; this container calls attach, detach and clear on it as children come and go.
     */
    val registry = DragDelegateManager()

    /**
     * Holds pixel distances from each edge of the container in the left, top, right and bottom
     * fields, not a rectangle in coordinates.
     */
    private var availableInset: Rect = Rect()


    init {
        readInsets(context, attrs)

        // A freshly constructed view has not been laid out, so the else branch defers one pass
        // over the children until the first layout, when width and height are known.
        if (isLaidOut && !isLayoutRequested) {
            for (i in 0 until childCount) {
                getChildAt(i)?.let {
                    if (it is DragView) {
                        applyAvailableArea(this,it)
                    }
                }
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    for (i in 0 until childCount) {
                        getChildAt(i)?.let {
                            if (it is DragView) {
                                applyAvailableArea(this@DragViewContainer,it)
                            }
                        }
                    }
                }
            })
        }
    }

    private  fun readInsets(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) {
            return
        }
        val typed = context.theme.obtainStyledAttributes(attrs, R.styleable.FloatViewContainer, 0, 0)
        // Any attribute that is not set counts as 0 pixels.
        val top = typed.getDimensionPixelSize(R.styleable.FloatViewContainer_float_rect_top, 0)
        val bottom = typed.getDimensionPixelSize(R.styleable.FloatViewContainer_float_rect_bottom, 0)
        val left = typed.getDimensionPixelSize(R.styleable.FloatViewContainer_float_rect_left, 0)
        val right = typed.getDimensionPixelSize(R.styleable.FloatViewContainer_float_rect_right, 0)
        availableInset.set(left, top, right, bottom)
        typed.recycle()
    }


    /**
     * Example: a 1080x1920 container with a top inset of 100 and a bottom inset of 200 gives
     * Rect(0, 100, 1080, 1720). A new Rect is passed on every call.
     */
    private fun setDragViewAvailableArea(view: DragView) {
        view.setAvailableArea(
            Rect(
                availableInset.left, availableInset.top,
                width - availableInset.right, height - availableInset.bottom
            )
        )
    }


    /**
     * Runs after inflation; children added later through addView are attached there instead.
     */
    fun registerChildDragViews() {
        for (i in 0 until childCount) {
            getChildAt(i)?.let {
                if (it is DragView) {
                    registry.attach(it)
                }
            }
        }
    }

    fun clearDragViews() {
        registry.clear()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is DragView) {
            registry.attach(child)
            // This uses the same deferral as init: the area depends on the container's size, so it
            // waits for a layout if one is pending.
            if (isLaidOut && !isLayoutRequested) {
                applyAvailableArea(this,child)
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        applyAvailableArea(this@DragViewContainer,child)
                    }
                })
            }

        }
    }

    /**
     * The children stay in the layout but are not in the registry until addView or
     * registerChildDragViews attaches them again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearDragViews()
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        if (view is DragView) {
            registry.detach(view)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        registerChildDragViews()
    }

    companion object {

        /**
         * Used by the layout listeners in init and addView; it only forwards to
         * setDragViewAvailableArea.
         */
        private fun applyAvailableArea(container: DragViewContainer, dragView: DragView) {
            container.setDragViewAvailableArea(dragView)
        }

    }
}
