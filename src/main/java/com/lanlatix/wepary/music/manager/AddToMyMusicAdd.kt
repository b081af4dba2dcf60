/*
 * Adds one music item to the manager's local data source when invoked.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class AddToMyMusicAdd(
    private val manager: MusicManager,
    private val item: MusicItem,
) {
    operator fun invoke() {
        manager.localDataSource.addMusic(item)
    }
}
