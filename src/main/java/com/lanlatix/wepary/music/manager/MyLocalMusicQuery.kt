/*
 * Fetches the stored music list from the manager's local data source, suspending until it returns.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class MyLocalMusicQuery(
    private val manager: MusicManager,
) {
    suspend operator fun invoke(): List<MusicItem> {
        return manager.localDataSource.getMusicList()
    }
}
