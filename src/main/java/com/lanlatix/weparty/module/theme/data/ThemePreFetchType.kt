package com.lanlatix.weparty.module.theme.data

/**
 * How many theme images a prefetch loads: the first page (the first four themes) or all of them.
 */
enum class ThemePreFetchType {
    FIRST_PAGE,
    ALL
}
