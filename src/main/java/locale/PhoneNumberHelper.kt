package locale

import android.content.Context
import android.telephony.TelephonyManager
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.account.login.countryselect.data.countryCodes
import java.util.Locale

/** The region the phone login starts with. */
object PhoneNumberHelper {

    /**
     * The SIM's region, else the network's, else the device locale's, as an upper-case region code
     * ("SA"); null when none of them is a region the phone login supports.
     */
    fun getDefaultCountryCode(): String? {
        val telephony = AppUtil.getService<TelephonyManager>(Context.TELEPHONY_SERVICE)
        val candidates = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
        return candidates.map { it?.uppercase(Locale.ROOT) }
            .firstOrNull { !it.isNullOrEmpty() && countryCodes().containsKey(it) }
    }
}
