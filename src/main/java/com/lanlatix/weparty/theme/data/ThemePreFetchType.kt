package com.lanlatix.weparty.theme.data

/** How many theme images a prefetch loads (the module's type, under the name the theme layer imports). */
typealias ThemePreFetchType = com.lanlatix.weparty.module.theme.data.ThemePreFetchType
