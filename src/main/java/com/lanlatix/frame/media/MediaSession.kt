/*
 * Session contract with a nullable position, suspending conflict check, state and snapshot fetches
 * returning untyped Result2, and a conflict config.
 */
package com.lanlatix.frame.media

import app.common.Result2

interface MediaSession {
    val position: Long?
    suspend fun checkConflict(): Boolean
    suspend fun fetchState(): Result2<*>
    suspend fun fetchSnapshot(): Result2<*>
    val conflictConfig: MediaConflictConfig
}
