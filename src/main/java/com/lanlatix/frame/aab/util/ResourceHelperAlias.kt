package com.lanlatix.frame.aab.util

/** ResourceHelper.kt's functions under the name its callers use. */
typealias ResourceHelper = ResourceUtil
