package com.lanlatix.weparty.account

import android.content.Context
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil

/**
 * 用于本地存储用户登录信息等的类
 */
object AccountLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_account", Context.MODE_PRIVATE) },
    { AppPref.uid.toString() }
) {

    /**
     * FB的账号
     */
    var fbAccount by PrefProperty("key_fb_account", "")

    /**
     * 登录方式
     */
    var loginType by PrefProperty("key_login_type", "")
}
