package eventreport

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

/**
 * A click event of the room's emotion panel: its action and the values added to [params], reported in order as
 * param1, param2, ... when sent.
 */
class EventBuilder(override val action: StatAction) : BaseStatEvent("room_emotion") {

    private val values = ArrayList<String>()

    fun params(): MutableList<String> = values

    fun send() {
        values.forEachIndexed { index, value -> putParam("param${index + 1}", value) }
        report()
    }
}
