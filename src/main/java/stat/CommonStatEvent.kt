package stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

/** A click on a general entrance (a banner), with the address it opens. */
class CommonStatEvent(override val action: StatAction) : BaseStatEvent("common_click") {
    val url = EventParam("url")
}
