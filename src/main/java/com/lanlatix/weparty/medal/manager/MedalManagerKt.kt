package com.lanlatix.weparty.medal.manager

import com.lanlatix.weparty.module.medal.MedalModule

/**
 * Built only on first access. The default lazy mode is synchronized, so every caller gets the same
 * single instance: the one the medal module loaded as its service, so that the module's callers and the
 * manager's share one queue of medals achieved.
 */
val medalManagerHolder = lazy {
    MedalModule.service as? MedalManager ?: MedalManager()
}

fun getMedalManager(): MedalService = medalManagerHolder.value
