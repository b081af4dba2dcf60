/*
 * Forwards the given local music list to listeners' onLocalMusicChanged through
 * listeners.dispatch.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal fun MusicManager.notifyLocalMusicChanged(copyList: List<MusicItem>) {
    listeners.dispatch { it.onLocalMusicChanged(copyList) }
}
