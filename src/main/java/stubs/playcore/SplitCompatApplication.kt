// Stand-in for Play Core's SplitCompatApplication (Google's library, not served on Maven Central): an Application
// that installs SplitCompat into its base context, as the library's does; this build ships as one APK, so
// SplitCompat.install has no split to add.
package com.google.android.play.core.splitcompat

import android.app.Application
import android.content.Context

open class SplitCompatApplication : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        SplitCompat.install(this)
    }
}
