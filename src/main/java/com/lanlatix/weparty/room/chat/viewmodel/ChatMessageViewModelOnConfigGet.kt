/*
 * Parses the first entry of the config list on the app's worker thread pool and stores the result
 * as this view model's say-hi config.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlinx.coroutines.withContext

// Load say-hi config if available.
internal suspend fun ChatMessageViewModel.loadSayHiConfigFrom(config: List<String>) {
    val configJson = config.firstOrNull()
    // A missing or empty first entry leaves the existing sayHiConfig as it was.
    if (!configJson.isNullOrEmpty()) {
        val configResult = withContext(Dispatcher.WENEXT_THREAD_POOL) { parseSayHiConfig(configJson) }
        sayHiConfig = configResult
    }
}
