package com.lanlatix.weparty.profile

/** Defaults of the profile part's values: a time not given by the server is now. */
object ProfileDefaults {
    fun defaultTime(): Long = System.currentTimeMillis()
}
