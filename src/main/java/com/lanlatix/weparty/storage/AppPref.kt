/*
 * Holds app-wide settings in the private pref_app SharedPreferences file: login identity and
 * tokens, language choice, first and second launch flags, update timing and a few click flags.
 * Each property is delegated through PrefKey with a key name and a default value.
 */
package com.lanlatix.weparty.storage

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil

/**
 * The preferences are supplied as a lambda, so the app context is looked up only when the base
 * class invokes it.
 */
object AppPref : TypeDelegationPrefs({
    AppUtil.getAppContext().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
}) {
    var uid by PrefKey("key_uid", 0L)
    var sid by PrefKey("key_sid", 0L)
    var token by PrefKey("key_token", "")
    var refreshToken by PrefKey("key_refresh_token", "")
    var isLogin by PrefKey("key_is_login", false)

    var deviceLogined by PrefKey("key_device_logined", false)

    // Defaults to true, unlike the other boolean flags.
    var needRegister by PrefKey("key_need_register", true)

    var languageCode by PrefKey("key_language_code", "")

    var languageCountry by PrefKey("key_language_country", "")
    var languageVariant by PrefKey("key_language_variant", "")

    // 存储用户信息
    var userInfo by PrefKey("key_user_info", "")

    //首次安装启动上报
    var firstOpenReported by PrefKey("key_first_open_reported", false)
    var firstOpenTime by PrefKey("key_first_open_time", 0L)

    //第二次启动上报
    var secondOpenReported by PrefKey("key_second_open_reported", false)

    //开始Flexible更新的时间
    var startFlexUpdateTime by PrefKey("key_start_flex_update_time", 0L)

    var clickedUserInvite by PrefKey("key_clicked_user_invite", false)

    var hasClickRoomListLadyPrivilege by PrefKey("key_has_clicked_room_list_lady_entry", false)
}
