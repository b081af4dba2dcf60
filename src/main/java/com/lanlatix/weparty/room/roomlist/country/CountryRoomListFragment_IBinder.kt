/*
 * Copies the "extra_country_code" argument onto the fragment's countryCode, leaving it unchanged
 * when the fragment has no arguments Bundle.
 */
package com.lanlatix.weparty.room.roomlist.country

import com.lanlatix.frame.router.Binder

class CountryRoomListFragment_IBinder : Binder {
  override fun bind(target: Any) {
    val fragment = target as CountryRoomListFragment
    fragment.countryCode = if (fragment.arguments == null) fragment.countryCode else fragment.arguments?.getString("extra_country_code")
  }
}
