package com.lanlatix.weparty.level.viewmodel

import androidx.annotation.DrawableRes

/**
 * One way to earn level exp in the intro: its title, an optional line on how much exp it gives, and its icon.
 */
data class LevelIntroItem(
    val title: String,
    val desc: String?,
    @DrawableRes val icon: Int
)
