/*
 * Returns the local music list. It reloads from the data source when refresh is asked for or the
 * cache is empty, and otherwise serves the cached list. Listeners are notified after a successful
 * load or cache hit, and the caller always receives a copy.
 */
package com.lanlatix.wepary.music.manager

import resource.Resource
import com.lanlatix.frame.util.fileExists
import app.music.model.MusicItem

internal class GetLocalMusic(
    private val refresh: Boolean,
    private val manager: MusicManager,
) {
    suspend operator fun invoke(): Resource<List<MusicItem>> {
        // An empty cache forces a load, so an empty library is reloaded on each call.
        if (refresh || manager.localMusicList.isEmpty()) {
            val response = manager.localDataSource.loadLocalMusic()
            // On failure the cache stays as it was and no listener is notified.
            if (response is Resource.Failure) {
                return response
            }
            // Cleared only after a successful load, just before the new list fills it.
            manager.localMusicList.clear()
            // Keep only items whose file still exists and reuse the cached instance per id
            val localMusicList = (response as Resource.Success<List<MusicItem>>).data.asSequence()
                .filter { fileExists(it.path) }
                .map { manager.musicMap.getOrPut(it.audioId) { it } }.toList()
            manager.localMusicList.addAll(localMusicList)
            manager.notifyLocalMusicChanged()
        } else {
            manager.notifyLocalMusicChanged()
        }
        // A copy, so callers cannot change the manager's cached list.
        return Resource.Success(manager.copyMusicList(manager.localMusicList))
    }
}
