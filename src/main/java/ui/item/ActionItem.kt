package ui.item

/**
 * 选项参数
 *
 */
open class ActionItem(
    /**
     * 点击的id
     */
    open val viewId: Int,
    /**
     * 是否可点击
     */
    open val enable: Boolean
)
