/*
 * Stores the current red packet string in the private "pref_game" preferences, with the self uid
 * passed to the store as well.
 */
package com.lanlatix.weparty.game.redpacket.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object GameLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_game", Context.MODE_PRIVATE) },
    { ProfileManager.Defaults.getSelfUid().toString() },
) {

    // Reads back as an empty string until a value has been stored.
    var curRedPacket: String by pref("key_cur_red_packet", "")
}
