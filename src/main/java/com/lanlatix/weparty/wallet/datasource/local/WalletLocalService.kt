/*
 * Wallet preference store backed by a private shared-preferences file, exposing one persisted
 * property through a delegate.
 */
package com.lanlatix.weparty.wallet.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object WalletLocalService : SharedPrefStore(
    prefsProvider = { AppUtil.appContext.getSharedPreferences("pref_wallet", Context.MODE_PRIVATE) },
    // Values are kept per user id
    userId = { ProfileManager.uid.toString() }
) {
    // Each access reads or writes through the delegate, and a key that was never set returns the
    // empty default.
    var lastPayChannelCountry by PrefDelegate("key_last_pay_channel_country", "")
}
