/*
 * Stores two invite codes and a big-support flag in a private SharedPreferences file. The current
 * uid, taken from ProfileManager as a string, is also handed to SharedPrefStore.
 */
package com.lanlatix.weparty.operation.invite.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object BigSupportInviteLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences("pref_big_support_invite", Context.MODE_PRIVATE)
}, {
    ProfileManager.Defaults.getMyUid().toString()
}) {
    val inviteUidCodePref = Pref("key_invite_uid_code", "")
    val inviteRoomIdCodePref = Pref("key_invite_room_id_code", "")
    val isBigSupportPref = Pref("key_is_big_support", false)

    // Each property reads and writes through its Pref. The codes default to empty strings, and the
    // flag defaults to false.
    var inviteUidCode by inviteUidCodePref
    var inviteRoomIdCode by inviteRoomIdCodePref
    var isBigSupport by isBigSupportPref
}
