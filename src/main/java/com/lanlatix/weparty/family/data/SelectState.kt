package com.lanlatix.weparty.family.data

/**
 * @Description :选中状态
 *
 */
enum class SelectState {
    /**
     * 未选中
     */
    UnSelect,
    /**
     * 已选中
     */
    Selected,

    /**
     * 不可选中
     */
    Disable
}
