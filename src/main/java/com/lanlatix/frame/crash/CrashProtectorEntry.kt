package com.lanlatix.frame.crash

import crashreport.CrashCallback as CrashConfig

/**
 * Each call builds a new protector and runs every installer again.
 */
fun install(config: CrashConfig) {
    CrashProtector(config).install()
}
