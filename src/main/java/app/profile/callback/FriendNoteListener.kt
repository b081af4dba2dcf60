/*
 * Frame event for friend note names and note notifications. Every method defaults to doing
 * nothing.
 */
package app.profile.callback

import com.lanlatix.frame.frame.FrameEvent

interface FriendNoteListener : FrameEvent {
    fun setNotifyEnabled(enable: Boolean) {}

    fun updateNoteNames(notifyMap: Map<Long, String>) {}

    fun setNoteName(uid: Long, noteName: String) {}
}
