// Stand-in for Crashlytics' KTX helpers (see stubs/sdk/FirebaseCrashlytics.kt): Firebase.crashlytics and setCustomKeys.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

/**
 * Adds a crashlytics property to Firebase that returns the one shared FirebaseCrashlytics
 * instance, plus a setCustomKeys block whose KeyValueBuilder passes each typed key call straight
 * to setCustomKey on that instance.
 */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun key(key: String, value: Boolean) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Double) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Float) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Int) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Long) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: String) = crashlytics.setCustomKey(key, value)
}

/**
 * Runs init once against a new builder. A name given twice keeps only its last value, because
 * customKeys is a map keyed by name.
 */
fun FirebaseCrashlytics.setCustomKeys(init: KeyValueBuilder.() -> Unit) {
    KeyValueBuilder(this).init()
}
