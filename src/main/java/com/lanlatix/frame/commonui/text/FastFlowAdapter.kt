/*
 * Builds the child views of a FastFlowLayout from a list of items and, when configured, appends an
 * expand toggle after them. The layout must be attached with setFlowLayout before rebuild does
 * anything. rebuild clears the layout, creates one view per item through createItem and ends with
 * refresh. The secondary constructor turns a layout resource plus a convert callback into
 * createItem, so both constructors share the same build path. Clicks on the toggle go to
 * onClickExpand, where onExpandChanged can veto the default state change.
 */
package com.lanlatix.frame.commonui.text

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

class FastFlowAdapter<Data>(
    private var items: List<Data>?,
    private var createItem: (layoutInflater: LayoutInflater, parent: FastFlowLayout, item: Data, position: Int) -> View,
    private var bindItem: ((itemView: View, item: Data, position: Int) -> Unit)?,
    private var expandLayoutRes: Int?,
    private var createExpandView: ((layoutInflater: LayoutInflater, parent: FastFlowLayout) -> View)?,
    private var onExpandChanged: ((expandView: View, expand: Boolean) -> Boolean)?,
) {
    companion object {
        /**
         * Tag given to every expand view that rebuild creates.
         */
        private const val EXPAND_VIEW_TAG = "EXPAND_VIEW_TAG"
    }

    /**
     * The layout is inflated without attaching it to the parent, and the new view goes through
     * convert before rebuild adds it.
     */
    constructor(
        @LayoutRes layoutRes: Int,
        items: List<Data>? = null,
        convert: (view: View, item: Data, position: Int) -> Unit,
        bindItem: ((view: View, item: Data, position: Int) -> Unit)? = null,
        expandLayoutRes: Int? = null,
        createExpandView: ((layoutInflater: LayoutInflater, parent: FastFlowLayout) -> View)? = null,
        onExpandChanged: ((expandView: View, expand: Boolean) -> Boolean)? = null,
    ) : this(items, { layoutInflater, parent, item, position ->
        layoutInflater.inflate(layoutRes, parent, false)
            .also { convert.invoke(it, item, position) }
    }, bindItem, expandLayoutRes, createExpandView, onExpandChanged)

    private var flowLayout: FastFlowLayout? = null

    /**
     * 重新布子view
     */
    fun rebuild() {
        // With no layout attached the call does nothing.
        val layout = flowLayout ?: return
        layout.setRefreshView(false)
        layout.removeAllViews()
        val inflater = LayoutInflater.from(layout.context)
        items?.forEachIndexed { index, item ->
            val view = createItem.invoke(inflater, layout, item, index)
            // A click listener is installed only when bindItem was given, and each listener
            // captures its own item and index.
            if (bindItem != null) {
                view.setOnClickListener {
                    bindItem?.invoke(view, item, index)
                }
            }
            layout.addChildView(view)
        }
        // The toggle is built only if a way to create it was supplied, shrinkRows is not
        // Int.MAX_VALUE and expandRows is larger than shrinkRows. createExpandView wins over
        // expandLayoutRes, and the !! holds because the check above guarantees one of them is
        // non-null.
        if (expandLayoutRes != null || createExpandView != null) {
            val shrinkRows = layout.shrinkRows
            if (shrinkRows != Int.MAX_VALUE) {
                if (layout.expandRows > shrinkRows) {
                    val expandView = createExpandView?.invoke(inflater, layout)
                        ?: inflater.inflate(expandLayoutRes!!, layout, false)
                    expandView.tag = EXPAND_VIEW_TAG
                    expandView.setOnClickListener {
                        onClickExpand(layout, expandView)
                    }
                    layout.addChildView(expandView)
                    // The return value is ignored here; the call only reports the initial
                    // collapsed state.
                    onExpandChanged?.invoke(expandView, false)
                }
            }
        }
        layout.refresh()
    }

    private fun onClickExpand(layout: FastFlowLayout, expandView: View) {
        // When the callback does not take over, the expand view's isSelected is kept equal to the
        // layout's new expand state.
        val realExpand = !layout.isExpand()
        // a callback returning true takes over the expand handling
        val intercept = onExpandChanged?.invoke(expandView, realExpand) ?: false
        if (!intercept) {
            expandView.isSelected = realExpand
            layout.setExpand(realExpand)
        }
    }

    fun setFlowLayout(layout: FastFlowLayout) {
        flowLayout = layout
    }
}
