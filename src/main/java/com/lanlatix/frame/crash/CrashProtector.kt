/*
 * Runs three crash-protection installers in list order: replace the uncaught-exception handler,
 * reset active hooks, then queue the Finalizer priority boost.
 */
package com.lanlatix.frame.crash

import com.lanlatix.frame.crash.install.CrashInstaller
import com.lanlatix.frame.crash.install.FinalizerPriorityInstaller
import com.lanlatix.frame.crash.install.HookInstaller
import com.lanlatix.frame.crash.install.UncaughtHandlerInstaller
import crashreport.CrashCallback

class CrashProtector(val config: CrashCallback) : CrashInstaller {

    private val installers by lazy {
        listOf(
            UncaughtHandlerInstaller(),
            HookInstaller(config),
            FinalizerPriorityInstaller()
        )
    }

    override fun install() {
        installers.forEach { it.install() }
    }
}
