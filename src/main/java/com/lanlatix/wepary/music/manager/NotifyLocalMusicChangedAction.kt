/*
 * Listener action that hands one fixed item list to onLocalMusicChanged, the same list for every
 * listener.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class NotifyLocalMusicChangedAction(
    private val copyList: List<MusicItem>,
) : (MusicListener) -> Unit {
    override fun invoke(listener: MusicListener) {
        listener.onLocalMusicChanged(copyList)
    }
}
