/*
 * Maps numeric constellation ids 1 to 12 onto zodiac signs and gives each sign a display name from
 * string resources. Ids run from Aquarius at 1 to Capricorn at 12.
 */
package com.lanlatix.weparty.profile.data

import com.lanlatix.frame.aab.util.getString
import com.lanlatix.weparty.profile.R

enum class Constellation(val id: Int) {
    Aquarius(1), //水瓶座
    Pisces(2), //  雙魚座
    Aries(3), //  白羊
    Taurus(4), // 金牛座
    Gemini(5), // 雙子座
    Cancer(6), //  巨蟹座
    Leo(7), // 獅子座
    Virgo(8), // 處女座
    Libra(9), // 天秤座
    Scorpio(10), // 天蠍座
    Sagittarius(11), // 射手座
    Capricorn(12); // 摩羯座

    /**
     * The name is looked up through getString on every read and is never cached in the enum.
     */
    val displayName: String
        get() = when (this) {
            Aquarius -> getString(R.string.profile_aquarius)
            Pisces -> getString(R.string.profile_pisces)
            Aries -> getString(R.string.profile_aries)
            Taurus -> getString(R.string.profile_taurus)
            Gemini -> getString(R.string.profile_gemini)
            Cancer -> getString(R.string.profile_cancer)
            Leo -> getString(R.string.profile_leo)
            Virgo -> getString(R.string.profile_virgo)
            Libra -> getString(R.string.profile_libra)
            Scorpio -> getString(R.string.profile_scorpio)
            Sagittarius -> getString(R.string.profile_sagittarius)
            Capricorn -> getString(R.string.profile_capricorn)
        }

    companion object {
        /**
         * A linear scan over all twelve values: fromId(12) gives Capricorn, while fromId(13),
         * fromId(0) and fromId(null) all fall through to null.
         */
        fun fromId(id: Int?): Constellation? {
            for (value in values()) {
                if (id != null && value.id == id) {
                    return value
                }
            }
            return null
        }
    }
}
