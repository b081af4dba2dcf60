package com.lanlatix.weparty.brilelio.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

/**
 * Backed by the private file pref_guard_treasure; the uid is passed as a lambda, read whenever the
 * store invokes it.
 */
object BrileLioLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_guard_treasure", Context.MODE_PRIVATE) },
    { ProfileManager.Defaults.uid().toString() }
) {
    /**
     * 是否允许显示邀请弹窗
     */
    var showInviteRemind by Pref("key_show_invite_remind", true)

    /** Whether a treasure of the user is kept here: this store holds only the invite-remind switch, so none. */
    fun hasLocalTreasure(): Boolean = false

    /** The invite card's remind row state (kept as showInviteRemind). */
    fun isNotRemind(): Boolean = showInviteRemind

    fun setNotRemind(value: Boolean) {
        showInviteRemind = value
    }
}
