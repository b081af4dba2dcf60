/*
 * During the owner's onCreate, registers a launcher under the fixed key "SelectRoomListCountry". A
 * returned country code is passed to onCountrySelected. launcher is lateinit, so it must not be
 * used before onCreate.
 */
package com.lanlatix.weparty.room.roomlist.country.selectcountry

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 地区选择observer
 */
abstract class SelectRoomListCountryLifecycleObserver(
  private val registry: ActivityResultRegistry
) : DefaultLifecycleObserver {
  lateinit var launcher: ActivityResultLauncher<SelectCountryRequest>

  override fun onCreate(owner: LifecycleOwner) {
    launcher = registry.register(
      "SelectRoomListCountry",
      owner,
      SelectCountryContract()
    ) {
      // A result with no country code is dropped without calling the callback.
      onCountrySelected(it.countryCode ?: return@register)
    }
  }

  abstract fun onCountrySelected(countryCode: String)
}
