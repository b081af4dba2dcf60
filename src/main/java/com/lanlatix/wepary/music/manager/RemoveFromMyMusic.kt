/*
 * Deletes an item from my music by delegating to localDataSource.removeMusic; no listener dispatch
 * happens here.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal fun MusicManager.removeFromMyMusic(item: MusicItem) {
    localDataSource.removeMusic(item)
}
