// Stand-in for Play Core's SplitCompat (Google's library, not served on Maven Central): this build ships as one
// APK with no split to install, so installing splits into a context has nothing to add and succeeds.
package com.google.android.play.core.splitcompat

import android.content.Context

object SplitCompat {
    @JvmStatic
    fun install(context: Context): Boolean = true

    @JvmStatic
    fun installActivity(context: Context): Boolean = true
}
