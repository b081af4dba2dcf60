/*
 * Turns a view's clicks into a Flow of Unit whose click listener is set on collection and cleared
 * when collection ends.
 */
package com.lanlatix.frame.ext

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun View.clicks(): Flow<Unit> = callbackFlow<Unit> {
    setOnClickListener {
        trySend(Unit)
    }
    awaitClose {
        setOnClickListener(null)
    }
}
