package com.lanlatix.weparty.module.theme.data

/**
 * 仅比较 item，不比较内容
 */
class ThemeItemDiffCallback : ThemeItemComparable {

    /**
     * Once items match, contents always count as unchanged.
     */
    override fun areContentsTheSame(newItem: ThemeItemComparable): Boolean {
        return true
    }
}
