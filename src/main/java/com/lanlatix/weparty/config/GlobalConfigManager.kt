package com.lanlatix.weparty.config

/**
 * One shared instance, built on first access; Kotlin lazy is synchronized by default.
 */
val globalConfigManager: GlobalConfigManager by lazy { GlobalConfigManagerImpl() }
