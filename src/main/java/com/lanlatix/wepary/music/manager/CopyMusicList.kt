/*
 * Returns a new ArrayList holding the same item references, so the list can change without
 * altering the source list.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class CopyMusicList(
    private val list: List<MusicItem>,
) {
    operator fun invoke(): ArrayList<MusicItem> {
        return ArrayList<MusicItem>().apply { addAll(list) }
    }
}
