/*
 * Frame event that hands a chosen global room broadcast notify back to its host.
 */
package app.level.callback

import app.room.model.GlobalRoomBroadcastNotify
import com.lanlatix.frame.frame.FrameEvent

interface HeadlineDialogHost : FrameEvent {
    fun onHeadlineSelected(notify: GlobalRoomBroadcastNotify)
}
