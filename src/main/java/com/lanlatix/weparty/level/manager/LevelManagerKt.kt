/*
 * Exposes one shared LevelManagerApi, created as a LevelManager on first read.
 */
package com.lanlatix.weparty.level.manager

/**
 * Kotlin's default lazy mode is synchronized, so threads that read it at the same time get the
 * same instance.
 */
val levelManager: LevelManagerApi by lazy { LevelManager() }
