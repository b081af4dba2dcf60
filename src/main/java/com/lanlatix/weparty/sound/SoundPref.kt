/*
 * Keeps the music, vibration and sound switches in the private "pref_sound" SharedPreferences file
 * through TypeDelegationPrefs. Each switch defaults to true. The second lambda gives the base
 * class the current account uid as a string.
 */
package com.lanlatix.weparty.sound

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule

object SoundPref: TypeDelegationPrefs(
    {
        AppUtil.getAppContext().getSharedPreferences("pref_sound", Context.MODE_PRIVATE)
    },
    {
        AccountModule.getUid().toString()
    }
) {

    val musicPref = PrefKey("key_music", true)

    // Reads and writes of music go through musicPref by property delegation.
    var music by musicPref

    val vibrationPref = PrefKey("key_vibration", true)

    var vibration by vibrationPref

    val soundPref = PrefKey("key_sound", true)

    var sound by soundPref

}
