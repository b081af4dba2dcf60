/*
 * Listener action that captures a music item, its new play state and the reason for the change,
 * then forwards all three to onPlayStateChanged whenever it is invoked.
 */
package com.lanlatix.wepary.music.manager

import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import app.music.model.MusicItem

internal class PlayStateChangedAction(
    private val musicItem: MusicItem,
    private val state: MediaMusicPlayState,
    private val reason: MediaMusicReason
) : Function1<MusicListener, Unit> {
    override fun invoke(it: MusicListener) {
        it.onPlayStateChanged(musicItem, state, reason)
    }

}
