package com.lanlatix.weparty.account.login.data

import com.lanlatix.weparty.account.stat.AccountLoginStatEvent

/**
 * A way to log in. value is what the login request sends and what AccountLocalService keeps as the login type.
 */
enum class ThirdType(val value: String) {
    FB("facebook"),
    GOOGLE("google"),
    PHONE("phone");

    /** The type param of the login stat event. */
    fun toStatValue(): AccountLoginStatEvent.Type = when (this) {
        FB -> AccountLoginStatEvent.Type.FACEBOOK
        GOOGLE -> AccountLoginStatEvent.Type.GOOGLE
        PHONE -> AccountLoginStatEvent.Type.PHONE
    }
}
