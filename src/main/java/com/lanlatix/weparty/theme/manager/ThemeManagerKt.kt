/*
 * Creates a single ThemeManager on the first getThemeManager call, then reuses it.
 */
@file:JvmName("ThemeManagerKt")

package com.lanlatix.weparty.theme.manager

private val themeManager = lazy { ThemeManager() }

fun getThemeManager(): IThemeManager = themeManager.value
