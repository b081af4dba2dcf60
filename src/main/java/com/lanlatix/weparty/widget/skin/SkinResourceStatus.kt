/*
 * Lists the two states, normal and selected, of a skin resource.
 */
package com.lanlatix.weparty.widget.skin

enum class SkinResourceStatus {

    // 正常
    NORMAL,

    // 选中
    SELECTED
}
