package com.lanlatix.frame.locale.country

/**
 * @param code ISO 3166-1 alpha-2 country code
 */
enum class CountryCode(val code: String) {
    /**
     * Each constant's code is identical to its name.
     */
    SY("SY"), // Syria
    PK("PK"), // Pakistan
    BD("BD"), // Bangladesh
}
