package com.lanlatix.weparty.medal.view

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.medal.data.MedalType

/** The names of the medal types, as the medal wall's tabs show them. */
object MedalTypeUtil {
    fun getName(type: MedalType): String = ResourceUtil.getString(
        when (type) {
            MedalType.OTHER -> R.string.medal_type_achievement
            MedalType.ACTIVITY -> R.string.medal_type_activity
            MedalType.GIFT -> R.string.medal_type_gift
        }
    )
}
