/*
 * Works out an upper-case country code from, in order, cachedCountryCode, a cached region code,
 * the SIM (or "HT" for one operator name), the locale manager, then the default Locale. A SIM or
 * locale manager result is stored in cachedRegionCode, so later calls skip detection.
 */
package app.device

import android.content.Context
import android.telephony.TelephonyManager
import app.locale.LocaleManagerHolder
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.networkOperatorName
import java.util.Locale

/**
 * 需要判断特定的运营商，从而返回对应的国家Code
 */
object RegionCode {
    private var cachedRegionCode: String? = null

    /**
     * 国家码，可能为null
     */
    var cachedCountryCode: String? = null

    /**
     * 获取国家码
     * @return 国家码，一定非null
     */
    fun getCountryCode(): String {
        // A null and an empty cachedCountryCode both fall back to resolveCountryCode.
        return cachedCountryCode?.let {
            if (it.isNotEmpty()) {
                cachedCountryCode!!
            } else {
                resolveCountryCode()
            }
        } ?: resolveCountryCode()
    }

    /**
     * 解析国家码
     * @return 国家码，一定非null
     */
    fun resolveCountryCode(): String {
        if (!cachedRegionCode.isNullOrEmpty()) {
            return cachedRegionCode!!
        }
        cachedRegionCode = detectSimCountry()
        if (!cachedRegionCode.isNullOrEmpty()) {
            return cachedRegionCode!!
        }
        // Only a null here falls through to Locale.getDefault(), and that fallback is not cached,
        // so it is computed again on each call.
        cachedRegionCode = LocaleManagerHolder.getInstance()?.countryCode
        return cachedRegionCode ?: Locale.getDefault().country
    }

    private fun detectSimCountry(): String? {
        return if ("338050" == networkOperatorName) "HT" else try {
            val tm = AppUtil.getAppContext().getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager? ?: return null
            // Locale.US keeps the upper-casing the same whatever the device language is.
            tm.simCountryIso?.uppercase(Locale.US)
        } catch (e: Exception) {
            null
        }
    }
}
