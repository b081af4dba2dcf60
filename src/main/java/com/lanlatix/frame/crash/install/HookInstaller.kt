/*
 * Calls reset, in list order, on each hook module that reports itself active.
 */
package com.lanlatix.frame.crash.install

import app.work.state.StateListener
import crashreport.CrashCallback

internal class HookInstaller(config: CrashCallback) : CrashInstaller {

    /**
     * The list is built on the first install call.
     */
    private val hookModules by lazy {
        listOf<StateListener>(

        )
    }

    override fun install() {
        hookModules.forEach { hook ->
            if (hook.isActive()) {
                hook.reset()
            }
        }
    }
}
