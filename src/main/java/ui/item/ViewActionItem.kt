/*
 * Wraps a custom View as an action item, and passes itemKey and clickable up as viewId and enable.
 */
package ui.item

import android.view.View

/**
 * 选项参数
 *
 */
class ViewActionItem(
    /**
     * 点击的id
     */
    val itemKey: Int,
    /**
     * view类型
     */
    val itemView: View,
    /**
     * 是否可点击
     */
    val clickable: Boolean
) : ActionItem(itemKey, clickable) {
    override val viewId: Int
        get() = itemKey

    override val enable: Boolean
        get() = clickable
}
