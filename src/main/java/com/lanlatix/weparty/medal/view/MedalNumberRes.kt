package com.lanlatix.weparty.medal.view

import com.lanlatix.frame.util.AppUtil

/**
 * The number image a medal's animation shows in its "number" slot: the drawable medal_number_<subLevel> of the
 * app's resources, for a sub level from 1 (0 when the level has no sub level or there is no such image).
 */
object MedalNumberRes {
    fun getDrawableId(level: Int, subLevel: Int): Int {
        if (subLevel <= 0) return 0
        val context = AppUtil.appContext
        return context.resources.getIdentifier("medal_number_$subLevel", "drawable", context.packageName)
    }
}
