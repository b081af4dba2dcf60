/*
 * A single crash-protection step that CrashProtector runs through install.
 */
package com.lanlatix.frame.crash.install

internal interface CrashInstaller {

    fun install()
}
