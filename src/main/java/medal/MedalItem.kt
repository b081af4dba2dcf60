package medal

import com.lanlatix.weparty.module.medal.data.MedalData

/** One medal of the detail screen's level row: the medal at one level, whether it is the chosen one and enabled. */
class MedalItem(val data: MedalData) {
    var selected: Boolean = false
    var enabled: Boolean = false
}
