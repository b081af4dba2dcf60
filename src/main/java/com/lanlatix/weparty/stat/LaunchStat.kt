package com.lanlatix.weparty.stat

/**
 * Whether this start of the app is a plain launch, or one that a link dispatched into a page (the login screen
 * marks it when its intent carries a dispatch path).
 */
object LaunchStat {

    private var normalLaunch = true

    fun setNormalLaunch(normal: Boolean) {
        normalLaunch = normal
    }

    fun isNormalLaunch(): Boolean = normalLaunch
}
