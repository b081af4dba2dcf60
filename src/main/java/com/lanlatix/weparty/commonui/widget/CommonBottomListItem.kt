package com.lanlatix.weparty.commonui.widget

/**
 * Bottom list item
 *
 * @property title  标题
 * @property data   数据
 * @property itemChecked 是否显示✅，true：显示✅，false：不显示✅，null 不显示对号
 */

data class CommonBottomListItem<T>(
    val title: String,
    var itemChecked: Boolean?,
    val data: T
)
