package com.lanlatix.frame.apm

import config.ApmConfig

/**
 * Created lazily on first access and shared for the whole process.
 */
val apmService: ApmService by lazy { ApmServiceImpl() }

fun setConfig(config: ApmConfig) {
    // Passes the config straight to ApmServiceImpl.instance.
    ApmServiceImpl.instance.configure(config)
}
