package com.lanlatix.frame.util

/**
 * Device facts the attribution reports send.
 */
object DeviceUtil {

    /** The system's HTTP user agent ("Dalvik/2.1.0 (Linux; U; Android ...)"), empty where the system has none. */
    fun userAgent(): String = System.getProperty("http.agent").orEmpty()
}
