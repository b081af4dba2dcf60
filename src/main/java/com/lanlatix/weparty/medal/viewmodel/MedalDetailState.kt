package com.lanlatix.weparty.medal.viewmodel

import com.lanlatix.weparty.module.medal.data.MedalData

/** The medal the detail screen shows, and whether the user has achieved it. */
data class MedalDetailState(
    val medalData: MedalData,
    val isObtain: Boolean
) {
    /** The detail screen's names. */
    val medal: MedalData get() = medalData

    fun isAchieved(): Boolean = isObtain
}
