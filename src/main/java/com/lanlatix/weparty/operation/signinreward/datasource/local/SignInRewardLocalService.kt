package com.lanlatix.weparty.operation.signinreward.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager
import java.util.Calendar

/** When the sign-in dialog last showed, per user. */
object SignInRewardLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences("pref_sign_in_reward", Context.MODE_PRIVATE)
}, {
    ProfileManager.Defaults.getMyUid().toString()
}) {
    private var showTime by Preference("key_sign_in_dialog_show_time", 0L)

    fun saveShowTime(time: Long) {
        showTime = time
    }

    /** The start of the day after the dialog last showed (0 if it never showed): from then on it is a new day. */
    fun getCheckSignInToday(): Long {
        val time = showTime
        if (time <= 0L) return 0L
        return Calendar.getInstance().apply {
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
    }
}
