package com.lanlatix.weparty.rank

import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager

/** The rank screen's switches from the server's global config. */
object AppConfig {

    /** 1 when the rank screen shows the two daily ranges (global and local); the rank style's second value, 0 when absent. */
    fun getDailyRankSwitch(): Int =
        globalConfigManager.getConfig(GlobalConfigType.GLOBAL_RANK_STYLE)?.getOrNull(1)?.toIntOrNull() ?: 0
}
