/*
 * Applies a batch change to the local data source, first inserting the given items and then
 * removing the deleted ones.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class RefreshMyMusicLists(
    private val manager: MusicManager,
    private val insertMusicList: ArrayList<MusicItem>,
    private val deleteMusicList: ArrayList<MusicItem>,
) {
    operator fun invoke() {
        manager.localDataSource.addMusicList(insertMusicList)
        manager.localDataSource.removeMusicList(deleteMusicList)
    }
}
