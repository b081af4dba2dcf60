/*
 * Maps an item to the manager's shared instance for its audioId, registering it as added when
 * first seen.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class MyMusicMapper(
    private val manager: MusicManager,
) : (MusicItem) -> MusicItem {
    override fun invoke(it: MusicItem): MusicItem {
        // An instance already cached for this id is returned unchanged, and its added flag is not
        // set here.
        return manager.musicMap.getOrPut(it.audioId) {
            it.apply { added = true }
        }
    }
}
