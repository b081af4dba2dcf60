package com.lanlatix.weparty.log.manager

/**
 * Created on first access; every later getLogManager call returns this same instance.
 */
private val logManager by lazy { LogManagerFactory.create<LogManager2>() }

fun getLogManager(): LogManager2 {
    return logManager
}
