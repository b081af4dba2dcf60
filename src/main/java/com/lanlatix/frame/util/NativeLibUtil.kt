/*
 * Loads a native library by name, reporting an UnsatisfiedLinkError to LoadErrorReporter with the
 * app context instead of rethrowing it; other errors still propagate.
 */
package com.lanlatix.frame.util

import libloader.LoadErrorReporter

object NativeLibUtil {
    @JvmStatic
    fun loadLibrarySafely(library: String) {
        try {
            System.loadLibrary(library)
        } catch (_: UnsatisfiedLinkError) {
            reportLoadFailure(library)
        }
    }

    @JvmStatic
    fun reportLoadFailure(library: String) {
        LoadErrorReporter.getInstance().report(AppUtil.appContext, library)
    }
}
