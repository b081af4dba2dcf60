/*
 * Treats the device as MIUI when any of three MIUI system properties reads back non-null, checking
 * them in order.
 */
package com.lanlatix.frame.util

object MiuiUtil {
    @JvmStatic
    fun isMiui(): Boolean {
        return BuildPropertiesUtil.getProperty("ro.miui.ui.version.code", null) != null
                || BuildPropertiesUtil.getProperty("ro.miui.ui.version.name", null) != null
                || BuildPropertiesUtil.getProperty("ro.miui.internal.storage", null) != null
    }
}
