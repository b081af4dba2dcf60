/*
 * Function object that returns the app-context private SharedPreferences file
 * pref_room_anchor_center, asking Context.getSharedPreferences on every call.
 */
package com.lanlatix.weparty.room.anchor

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

object RoomAnchorCenterPrefsProvider: () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AppUtil.appContext.getSharedPreferences("pref_room_anchor_center", Context.MODE_PRIVATE)
    }
}
