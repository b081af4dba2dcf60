/*
 * Keeps debug settings in the private "pref_debug" shared preferences, with each setting exposed
 * as a property delegated to a PrefKey that has a key and a default. The current profile sid, as a
 * string, is supplied through the second constructor lambda.
 */
package com.lanlatix.weparty.debug

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.network.NetworkHosts

object DebugPrefs : TypeDelegationPrefs(
  { AppUtil.appContext.getSharedPreferences("pref_debug", Context.MODE_PRIVATE) },
  { ProfileModule.getCurrentSid().toString() }
) {
  // Default is built from the first primary host with an "/api/" suffix (getApiHost() would ask
  // AppConfig.isNativeEnabled(), which reads this setting).
  private val httpUrlPref = PrefKey("key_http_url", "http://${NetworkHosts.primaryHosts[0]}/api/")
  var httpUrl by httpUrlPref

  // This default also indexes the first primary host, so primaryHosts must not be empty.
  private val socketUrlPref =
    PrefKey("key_socket_url", "ws://${NetworkHosts.primaryHosts[0]}/api/websocket")
  var socketUrl by socketUrlPref

  // The web-related settings all start as empty strings.
  private val webHttpUrlPref = PrefKey("key_web_http_url", "")
  var webHttpUrl by webHttpUrlPref

  private val webUrlEdPref = PrefKey("key_web_url_ed", "")
  var webUrlEd by webUrlEdPref

  // The stored key "web_white_host_ed" differs from this field's name, and changing the key string
  // would orphan values already saved.
  private val webRunningRegionEdPref = PrefKey("web_white_host_ed", "")
  var webWhiteHostEd by webRunningRegionEdPref

  private val webChangeRegionEdPref = PrefKey("web_change_region_ed", "")
  var webChangeRegionEd by webChangeRegionEdPref

  // The SVGA checker is on by default, while showing its results is off.
  private val enableSvgaCheckerPref = PrefKey("key_enable_svga_checker", true)
  var enableSvgaChecker by enableSvgaCheckerPref

  private val enableShowSvgaCheckResultPref = PrefKey("key_enable_show_svga_check_result", false)
  var enableShowSvgaCheckResult by enableShowSvgaCheckResultPref
  // The performance float view is shown by default.
  private val showPerformanceFloatViewPref = PrefKey("key_show_performance_float_view", true)
  var showPerformanceFloatView by showPerformanceFloatViewPref
}
