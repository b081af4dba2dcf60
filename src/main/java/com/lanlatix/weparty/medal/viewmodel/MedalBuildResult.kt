package com.lanlatix.weparty.medal.viewmodel

import medal.MedalItem

/** A built level row of the detail screen: the items, and the chosen item and its index (null: none matched). */
data class MedalBuildResult(
    val selected: MedalItem?,
    val selectedIndex: Int,
    val list: List<MedalItem>
)
