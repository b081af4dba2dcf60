/*
 * Fills a FastFlowLayout with one child view per item and, when rows are limited, adds an extra
 * expand toggle view. setLayout must be called first, because refresh does nothing without a
 * layout. setItems only stores the list, so refresh has to follow it. refresh removes and rebuilds
 * every child, wires the optional item clicks, appends the toggle and then asks the layout to lay
 * itself out again.
 */
package com.lanlatix.weparty.commonui.text

import android.view.LayoutInflater
import android.view.View

open class FastFlowAdapter<Data>(
    private var items: List<Data>?,

    /**
     * 创建标签
     * 参数1：inflater，参数2：parent，参数3：Data，参数4：position
     * 返回标签view
     */
    private var onCreateItem: (inflater: LayoutInflater, parent: FastFlowLayout, Data, Int) -> View,
    /**
     * 标签点击事件
     * 参数1：view，参数2：Data，参数3：position
     */
    private var onItemClick: ((View, Data, Int) -> Unit)? = null,

    /**
     * 展开按钮的布局
     */
    private var expandLayoutRes: Int? = null,

    /**
     * 创建展开按钮
     * 参数1：inflater，参数2：parent
     * 返回可为null，为null时使用 expandLayoutRes 创建
     */
    private var expandViewCreator: ((LayoutInflater, parent: FastFlowLayout) -> View?)? = null,

    /**
     * 展开按钮回调
     * 参数1：展开按钮view
     * 参数2：点击后的展开状态
     * @return 为true时拦截点击，不再切换isSelected和展开状态
     */
    private var expandListener: ((View?, expend: Boolean) -> Boolean)? = null
) {

    /**
     * Inflates layoutRes for each item without attaching it, then lets convert bind the data and
     * position to the new view.
     */
    constructor(
        layoutRes: Int,
        items: List<Data>? = null,
        convert: (View, Data, pos: Int) -> Unit,
        onItemClick: ((View, Data, Int) -> Unit)? = null,
        expandLayoutRes: Int? = null,
        expandViewCreator: ((LayoutInflater, parent: FastFlowLayout) -> View?)? = null,
        expandListener: ((View?, expend: Boolean) -> Boolean)? = null
    ) : this(
        items,

        { inflater: LayoutInflater, parent: FastFlowLayout, data: Data, pos: Int ->
            inflater.inflate(layoutRes, parent, false).also { convert.invoke(it, data, pos) }
        },
        onItemClick,
        expandLayoutRes,
        expandViewCreator,
        expandListener
    )

    private var layout: FastFlowLayout? = null

    fun refresh() {
        layout?.let {
            it.refreshView = false
            it.removeAllViews()
            val inflater = LayoutInflater.from(it.context)
            items?.forEachIndexed { index, item ->
                val view = onCreateItem.invoke(inflater, it, item, index)
                if (onItemClick != null) {
                    view.setOnClickListener {
                        onItemClick?.invoke(view, item, index)
                    }
                }
                it.addChildView(view)
            }
            // The toggle is added only when there is a way to build it and the collapsed row count
            // is both limited and smaller than the expanded one. For example, shrinkRows 2 with
            // expandRows 4 adds it, while shrinkRows Int.MAX_VALUE does not.
            if ((expandLayoutRes != null || expandViewCreator != null) && it.shrinkRows != Int.MAX_VALUE && it.expandRows > it.shrinkRows) {
                (expandViewCreator?.invoke(inflater, it) ?: inflater.inflate(expandLayoutRes!!, it, false)).also { view ->
                    view.tag = "EXPAND_VIEW_TAG"
                    view.setOnClickListener { _ ->
                        val expand = !it.expand
                        // A listener that returns true leaves both the layout's expand state and
                        // the view's selected flag unchanged.
                        if (expandListener?.invoke(view, expand) == true) return@setOnClickListener
                        view.isSelected = expand
                        it.expand = expand
                    }
                    it.addChildView(view)
                    // Right after the toggle is added, the listener is called once with false, and
                    // its return value is ignored here.
                    expandListener?.invoke(view, false)
                }
            }
            it.refreshLayout()
        }
    }

    fun setItems(items: List<Data>?) {
        this.items = items
    }

    fun setLayout(layout: FastFlowLayout) {
        this.layout = layout
    }

}
