package com.lanlatix.frame.ext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits the first value of each time window of [duration] milliseconds and drops the rest.
fun <T> Flow<T>.throttleFirst(duration: Long): Flow<T> = flow {
    var lastTime = System.currentTimeMillis()
    var firstEnter = false
    collect {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTime >= duration) {
            lastTime = currentTime
            firstEnter = false
        }
        // firstEnter starts false, so the first value is emitted at once even though lastTime
        // starts at collection time.
        if (!firstEnter) {
            lastTime = currentTime
            emit(it)
            firstEnter = true
        }
    }
}
