package com.lanlatix.weparty.theme.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The theme view model of the owner (one per activity or fragment). */
fun getThemeViewModel(owner: ViewModelStoreOwner): IThemeViewModel =
    ViewModelProvider(owner)[ThemeViewModel::class.java]
