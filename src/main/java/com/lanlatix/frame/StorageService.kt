/*
 * Exposes one lazily built MmkvStorage as the shared PrefsProvider and lets callers swap the
 * config every instance uses.
 */
package com.lanlatix.frame

import prefs.PrefsProvider
import app.style.ButtonStyleProvider

val storageService: PrefsProvider by lazy { MmkvStorage() }

fun setStorageConfig(config: ButtonStyleProvider) {
    MmkvStorage.config = config
}
