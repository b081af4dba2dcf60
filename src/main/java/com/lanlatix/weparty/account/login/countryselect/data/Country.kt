package com.lanlatix.weparty.account.login.countryselect.data

/**
 * A country of the phone login's picker: its region code ("SA"), name, dial code ("+966") and flag image.
 */
data class Country(
    val regionCode: String,
    val name: String,
    val phoneCode: String,
    val flagUrl: String
)
