package com.lanlatix.weparty.medal.manager

/**
 * Built only on first access. The default lazy mode is synchronized, so every caller gets the same
 * single instance.
 */
val medalManagerHolder = lazy {
    MedalManager()
}

fun getMedalManager(): MedalService = medalManagerHolder.value
