/*
 * Builds a CrashProtector with the callback and runs its installers.
 */
package com.lanlatix.frame.crash

import crashreport.CrashCallback

fun install(config: CrashCallback) {
    CrashProtector(config).install()
}
