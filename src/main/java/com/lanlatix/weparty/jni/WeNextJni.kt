/*
 * Loads the wenext-jni native library once, on first access to the object, before either external
 * string function runs.
 */
package com.lanlatix.weparty.jni

import com.lanlatix.frame.util.NativeLibUtil

/**
 * notice: obfuscation reserved.
 */
object WeNextJni {

    init {
        NativeLibUtil.loadLibrarySafely("wenext-jni")
    }

    external fun debugPublicKey(): String
    external fun releasePublicKey(): String
}
