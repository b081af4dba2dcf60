/*
 * Hands out one shared HeadlineManager, created on first call, typed as HeadlineRegistry.
 */
package com.lanlatix.weparty.headline.manager

private val headlineManagerLazy by lazy {
    HeadlineManager()
}

fun getHeadlineManager(): HeadlineRegistry = headlineManagerLazy
