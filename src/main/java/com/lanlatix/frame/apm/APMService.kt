package com.lanlatix.frame.apm

import config.ApmConfig

/**
 * Created lazily on first access and shared for the whole process; the same instance that
 * setApmService configures.
 */
val apmService: ApmService by lazy { ApmServiceImpl.instance }

fun setApmService(config: ApmConfig) {
    // Passes the config straight to ApmServiceImpl.instance.
    ApmServiceImpl.instance.configure(config)
}
