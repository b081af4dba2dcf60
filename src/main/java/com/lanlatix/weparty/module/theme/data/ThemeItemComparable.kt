package com.lanlatix.weparty.module.theme.data

interface ThemeItemComparable {

    /**
     * 判断 newItem 与 this 是不是同一条数据
     */
    fun areItemsTheSame(newItem: ThemeItemComparable): Boolean {
        // Defaults to equals(), unless an implementer overrides it.
        return this == newItem
    }

    /**
     * 当 areItemsTheSame 为 true 时判断数据内容是否相同
     * true ：数据内容为相同
     */
    fun areContentsTheSame(newItem: ThemeItemComparable): Boolean
}
