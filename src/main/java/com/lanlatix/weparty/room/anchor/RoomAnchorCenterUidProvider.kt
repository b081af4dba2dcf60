/*
 * Function object that returns the current ProfileManager.Defaults uid converted to a String.
 */
package com.lanlatix.weparty.room.anchor

import com.lanlatix.weparty.profile.ProfileManager

object RoomAnchorCenterUidProvider: () -> String {
    override fun invoke(): String {
        return ProfileManager.Defaults.getUid().toString()
    }
}
