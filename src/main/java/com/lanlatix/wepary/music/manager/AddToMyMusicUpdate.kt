/*
 * Passes one music item to the manager's local data source as an update when invoked.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class AddToMyMusicUpdate(
    private val manager: MusicManager,
    private val item: MusicItem,
) {
    operator fun invoke() {
        manager.localDataSource.updateMusic(item)
    }
}
