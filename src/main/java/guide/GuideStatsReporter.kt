/*
 * Builds and sends room guide statistics. Each GuideReporter call makes a fresh GuideStatEvent,
 * fills its parameters and reports it. A show carries only the type, while a close carries the
 * type and the label.
 */
package guide

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatAction

/**
 * Reports a guide's show and its dismiss ("room_guide": the guide type, and on dismiss its label).
 */
object GuideStatsReporter {

    object GuideReporter {
        fun logShow(type: String) {
            // apply fills the parameters on the new event before report() runs on it, so they are
            // set when it is sent.
            GuideStatEvent(CommonEventValue.Action.SHOW).apply {
                this.type.withValue(type)
            }.report()
        }

        fun logDismiss(type: String, label: String) {
            GuideStatEvent(CommonEventValue.Action.CLOSE).apply {
                this.type.withValue(type)
                this.label.withValue(label)
            }.report()
        }
    }

    /**
     * Kept private, so events come only through GuideReporter; each one has the room_guide name
     * and the action its caller passes.
     */
    private class GuideStatEvent(override val action: StatAction) : BaseStatEvent("room_guide") {
        val type = EventParam("type")
        val label = EventParam("label")
    }
}
