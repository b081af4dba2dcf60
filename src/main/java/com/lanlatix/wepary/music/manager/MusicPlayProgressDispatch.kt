/*
 * Passes the playing item and its progress value to each listener that listeners.dispatch invokes.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal fun MusicManager.updateMusicPlayProgress(playMusic: MusicItem, progress: Float) {
    listeners.dispatch { it.onPlayProgress(playMusic, progress) }
}
