/*
 * Defines a stat event named "storage" whose action defaults to the empty common action.
 */
package stats.event

import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class StorageStatEvent(
    override val action: EventValue = CommonEventValue.Action.EMPTY
): StatEvent("storage")
