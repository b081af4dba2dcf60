/*
 * A full-screen, non-movable overlay that draws a border around the view currently selected in the
 * view-check panel. About 200 ms after it is created, it looks up the ViewCheckKitView of the top
 * activity and subscribes as its listener. It unsubscribes again when destroyed. The panel pushes
 * selections through setCheckedViews, which wraps the current view in a ViewOutline for the
 * LayoutBorderView, or passes null to clear the border.
 */
package com.lanlatix.frame.debug.floatkit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.debug.R
import com.lanlatix.frame.debug.layoutborder.LayoutBorderView
import com.lanlatix.frame.util.AppUtil
import app.debug.outline.ViewOutline

internal class CheckDrawKitView : FloatView(), ViewCheckKitView.ViewCheckListener {

    private var layoutBorder: LayoutBorderView? = null

    override fun createView(context: Context, root: FrameLayout): View {
        // Inflated with no parent, so the size comes from configureLayoutParams rather than the
        // layout's own root params.
        return LayoutInflater.from(context).inflate(R.layout.view_float_check_draw, null)
    }

    override fun onAttachContext(context: Context) {
    }

    override fun onCreateView(root: FrameLayout) {
        layoutBorder = findViewById(R.id.rect_view) as LayoutBorderView?
        contentView()?.let {
            addContentView(it)
        }
        // Register with the view-check panel once it has been added
        postDelayed({
            // If the panel is not present by the time this runs, no listener is added and there is
            // no retry, so no border is ever drawn.
            kitViewManager().findKitView(
                AppUtil.getTopActivity(),
                ViewCheckKitView::class.java.simpleName
            )?.let {
                if (it is ViewCheckKitView) {
                    it.addListener(this)
                }
            }
        }, 200)
    }

    /**
     * Not movable, since the overlay covers the whole screen.
     */
    override fun isMovable() = false

    override fun onDestroy() {
        super.onDestroy()
        kitViewManager().findKitView(
            AppUtil.getTopActivity(),
            ViewCheckKitView::class.java.simpleName
        )?.let {
            if (it is ViewCheckKitView) {
                it.removeListener(this)
            }
        }
    }

    override fun setCheckedViews(currentCheckView: View?, checkViewList: List<View>) {
        // Only the current view is outlined; checkViewList is not used.
        layoutBorder?.setBorderItem(
            if (currentCheckView == null) null
            else ViewOutline(currentCheckView)
        )
    }

    override fun configureLayoutParams(layoutParams: LayoutParamsWrapper) {
        layoutParams.setGravity(24)
        layoutParams.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun resetLayoutParams() {
        super.resetLayoutParams()
        val layoutParams = layoutParams()
        // Clears any margins left from earlier positioning so the overlay again spans the full
        // screen.
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        updateLayout()
    }
}
