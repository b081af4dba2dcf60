/*
 * Marks the view tree under this layout with dashed borders while the debug flag is on and strips
 * them while it is off, checking again on every layout pass. A border is added by wrapping a
 * view's current background in a LayerDrawable whose top layer is a DashedBorderDrawable. It is
 * removed by rebuilding the LayerDrawable without any such layers. Adding descends only through
 * child ViewGroups, while clearing visits every descendant.
 */
package com.lanlatix.frame.debug.layoutborder

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.debug.outline.DashedBorderDrawable
import app.debug.outline.DebugFlags
import app.debug.overlay.OverlayMarker
import com.lanlatix.frame.debug.R

class ViewBorderFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Runs after FrameLayout's constructor has read attrs, so it replaces any android:id set
        // in XML, and every instance gets this same id.
        id = R.id.kit_view_border_id
    }

    fun clearBorders(view: View) {
        removeBorderDrawable(view)
        if (view is ViewGroup) {
            val num = view.childCount
            if (num > 0) {
                for (index in 0 until num) {
                    val child = view.getChildAt(index)
                    clearBorders(child)
                }
            }
        }
    }

    /**
     * Only top-level layers are checked; a background that is not a LayerDrawable, or that has no
     * dashed layer, is left as the same object.
     */
    fun removeBorderDrawable(view: View) {
        if (view.background == null) {
            return
        }
        val background = view.background
        if (background !is LayerDrawable) {
            return
        }

        val tmpList = mutableListOf<Drawable>()
        for (index in 0 until background.numberOfLayers) {
            val drawable = background.getDrawable(index)
            if (drawable is DashedBorderDrawable) {
                continue
            }
            tmpList.add(drawable)
        }
        if (tmpList.size == background.numberOfLayers) {
            return
        }
        // Example: layers [bg, dashed] become a new LayerDrawable that holds only [bg], not bg
        // itself.
        val newLayerDrawable = LayerDrawable(tmpList.toTypedArray())
        view.background = newLayerDrawable
    }

    fun addBorderDrawable(view: View) {
        if (view is TextureView) {
            return
        }
        // Views whose background already has a dashed layer at top level are skipped, so repeated
        // layout passes do not stack borders.
        val found = when (val background = view.background) {
            is LayerDrawable -> {
                (0 until background.numberOfLayers).any { background.getDrawable(it) is DashedBorderDrawable }
            }

            else -> {
                false
            }
        }
        if (found) {
            return
        }
        val background = view.background
        // TextureView has already returned above; the catch covers other views whose background
        // setter throws UnsupportedOperationException.
        val list = arrayOf(background, DashedBorderDrawable(view))
        val layerDrawable = LayerDrawable(list)
        try {
            view.background = layerDrawable
        } catch (e: UnsupportedOperationException) {
            // 不支持设置背景的 View 直接忽略
        }
    }

    fun addBorders(view: View) {
        addBorderDrawable(view)
        // An OverlayMarker group gets its own border, but none of its children are visited.
        if (view is ViewGroup && view is OverlayMarker) {
            return
        }
        if (view is ViewGroup) {
            val num = view.childCount
            if (num > 0) {
                for (index in 0 until num) {
                    // Children that are not ViewGroups get no border; only nested groups recurse.
                    val child = view.getChildAt(index)
                    (child as? ViewGroup)?.also { addBorders(it) }
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // DebugFlags.isEnabled() is read after children are laid out on each pass, so toggling it
        // takes effect at the next layout.
        if (DebugFlags.isEnabled()) {
            addBorders(this)
        } else {
            clearBorders(this)
        }
    }
}
