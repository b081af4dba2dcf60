// Stand-in for Firebase Crashlytics (Google's library, not served on Maven Central): no crash report leaves the
// device; the custom keys the program sets are kept on the instance.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys = LinkedHashMap<String, Any>()

    fun setCustomKey(key: String, value: Any) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
