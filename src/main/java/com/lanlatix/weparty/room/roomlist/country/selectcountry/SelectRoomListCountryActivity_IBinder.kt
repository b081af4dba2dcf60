/*
 * Copies the "extra_country_list" and "extra_selected_country" intent extras into the activity's
 * fields. A null intent leaves both fields unchanged.
 */
package com.lanlatix.weparty.room.roomlist.country.selectcountry

import com.lanlatix.frame.router.Binder

class SelectRoomListCountryActivity_IBinder : Binder {
  override fun bind(target: Any) {
    val pageTarget = target as SelectRoomListCountryActivity
    pageTarget.countryList = if (pageTarget.intent == null) pageTarget.countryList else pageTarget.intent.getStringArrayListExtra("extra_country_list")
    pageTarget.selectedCountry = if (pageTarget.intent == null) pageTarget.selectedCountry else pageTarget.intent.getStringExtra("extra_selected_country")
  }
}
