package com.lanlatix.weparty.theme.data

/** A theme's status code (ThemeInfo.status), under the name the theme layer imports. */
typealias ThemeStatus = com.lanlatix.weparty.module.couple.data.ThemeStatus
