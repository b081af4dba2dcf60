/*
 * Keeps app-wide session, language and one-time flag values in the private SharedPreferences file
 * "pref_app", opened from AppUtil's application context by the lambda handed to SharedPrefStore.
 * Each value is a pair: a private PrefProperty holding a key and a default, and a public var that
 * delegates its get and set to it. Changing a key string leaves values already saved under the old
 * key unread.
 */
package com.lanlatix.frame.storage.sp

import android.content.Context
import com.lanlatix.frame.util.AppUtil

/**
 * App Preferences
 */
object AppPref : SharedPrefStore({ AppUtil.appContext.getSharedPreferences("pref_app", Context.MODE_PRIVATE) }) {

    // The default's type, 0L here, must match the Long declared on the delegating var.
    private val uidPref = PrefProperty("key_uid", 0L)
    var uid: Long by uidPref

    private val sidPref = PrefProperty("key_sid", 0L)
    var sid: Long by sidPref

    private val tokenPref = PrefProperty("key_token", "")
    var token: String by tokenPref

    private val refreshTokenPref = PrefProperty("key_refresh_token", "")
    var refreshToken: String by refreshTokenPref

    private val isLoginPref = PrefProperty("key_is_login", false)
    var isLogin: Boolean by isLoginPref

    private val deviceLoginedPref = PrefProperty("key_device_logined", false)
    var deviceLogined: Boolean by deviceLoginedPref

    // This is the only flag defaulting to true, so it reads as true until something writes it.
    private val needRegisterPref = PrefProperty("key_need_register", true)
    var needRegister: Boolean by needRegisterPref

    // Language code, country and variant are kept under three separate keys, each defaulting to
    // empty.
    private val languageCodePref = PrefProperty("key_language_code", "")
    var languageCode: String by languageCodePref

    private val languageCountryPref = PrefProperty("key_language_country", "")
    var languageCountry: String by languageCountryPref

    private val languageVariantPref = PrefProperty("key_language_variant", "")
    var languageVariant: String by languageVariantPref

    private val userInfoPref = PrefProperty("key_user_info", "")
    var userInfo: String by userInfoPref

    private val firstOpenReportedPref = PrefProperty("key_first_open_reported", false)
    var firstOpenReported: Boolean by firstOpenReportedPref

    private val firstOpenTimePref = PrefProperty("key_first_open_time", 0L)
    var firstOpenTime: Long by firstOpenTimePref

    // 二次打开app上报标识
    private val secondOpenReportedPref = PrefProperty("key_second_open_reported", false)
    var secondOpenReported: Boolean by secondOpenReportedPref

    private val startFlexUpdateTimePref = PrefProperty("key_start_flex_update_time", 0L)
    var startFlexUpdateTime: Long by startFlexUpdateTimePref  // 上一次启动谷歌flexible升级流程的时间

    private val clickedUserInvitePref = PrefProperty("key_clicked_user_invite", false)
    var clickedUserInvite: Boolean by clickedUserInvitePref

    // 房间列表Lady入口是否已点击
    private val hasClickRoomListLadyPrivilegePref = PrefProperty("key_has_clicked_room_list_lady_entry", false)
    var hasClickRoomListLadyPrivilege: Boolean by hasClickRoomListLadyPrivilegePref

}
