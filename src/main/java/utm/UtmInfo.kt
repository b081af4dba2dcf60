package utm

import java.net.URLDecoder

/**
 * The utm values of an install referrer ("utm_source=...&utm_campaign=..."); a value the referrer lacks is null.
 */
data class UtmInfo(
    var utmSource: String? = null,
    var utmMedium: String? = null,
    var utmCampaign: String? = null,
    var utmContent: String? = null,
    var utmTerm: String? = null,
    var utmId: String? = null,
    var utmAdset: String? = null,
    var utmAd: String? = null,
    var utmPlacement: String? = null,
    var utmKeyword: String? = null,
) {
    companion object {
        fun empty() = UtmInfo()

        /** Null for a missing or empty referrer; otherwise its utm_* query values, URL-decoded. */
        fun parse(referrer: String?): UtmInfo? {
            if (referrer.isNullOrEmpty()) return null
            val values = referrer.substringAfter('?').split('&').mapNotNull {
                val i = it.indexOf('=')
                if (i <= 0) null else it.substring(0, i) to URLDecoder.decode(it.substring(i + 1), "UTF-8")
            }.toMap()
            return UtmInfo(
                values["utm_source"], values["utm_medium"], values["utm_campaign"], values["utm_content"],
                values["utm_term"], values["utm_id"], values["utm_adset"], values["utm_ad"],
                values["utm_placement"], values["utm_keyword"]
            )
        }
    }
}

/** The utm values of a Facebook install referrer. */
object FacebookUtmParser {
    fun parse(referrer: String?): UtmInfo? = UtmInfo.parse(referrer)
}

/** The utm values of a TikTok install referrer. */
object TiktokUtmParser {
    fun parse(referrer: String?): UtmInfo? = UtmInfo.parse(referrer)
}
