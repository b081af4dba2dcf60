/*
 * Routes welcome-message results received by this registry-based observer into the settings
 * fragment's attribute view model.
 */
package com.lanlatix.weparty.room.attr.setting

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.attr.data.WelcomeMsgLifecycleObserver
import com.lanlatix.weparty.room.attr.data.WelcomeMsgResult

class WelcomeMsgResultObserver(
    private val fragment: RoomSettingFragment,
    registry: ActivityResultRegistry
) : WelcomeMsgLifecycleObserver(registry) {
    // Saves the edited welcome message for the current room once the editor returns OK.
    override fun handleResult(result: WelcomeMsgResult) {
        // Any result code other than OK is ignored, leaving the stored message unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        // Without a current room id the message is discarded, since the update needs a room.
        val roomId = RoomManager.currentRoomId() ?: return
        val msg = result.msg
        fragment.attrViewModel.updateWelcomeMsg(roomId, msg)
    }
}
