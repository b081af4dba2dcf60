/*
 * Keeps the country list as one string in the "pref_country" preferences, built from an
 * app-context preferences supplier and a supplier of the current default user id.
 */
package com.lanlatix.weparty.profile.country.datasource

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object CountryLocalService : SharedPrefStore(
    {
        AppUtil.appContext.getSharedPreferences("pref_country", Context.MODE_PRIVATE)
    },
    {
        ProfileManager.Defaults.userId().toString()
    }
) {

    // Reads back as an empty string until something is stored.
    private val countriesPref = Pref("key_countries", "")

    var countries by countriesPref

}
