/*
 * Tells listeners the play mode; getPlayMode runs inside the lambda, so each listener call reads
 * it afresh.
 */
package com.lanlatix.wepary.music.manager

internal fun MusicManager.notifyPlayModeChanged() {
    listeners.dispatch { it.onPlayModeChanged(getPlayMode()) }
}
