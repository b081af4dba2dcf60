/*
 * Listener action that passes a captured list of music items to onLocalMusicItemChanged when
 * invoked.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class LocalMusicItemChangedAction(private val list: List<MusicItem>) : Function1<MusicListener, Unit> {
    override fun invoke(it: MusicListener) {
        it.onLocalMusicItemChanged(list)
    }
}
