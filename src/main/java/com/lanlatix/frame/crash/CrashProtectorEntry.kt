package com.lanlatix.frame.crash

import config.CrashConfig

/**
 * Each call builds a new protector and runs every installer again.
 */
fun install(config: CrashConfig) {
    CrashProtector(config).install()
}
