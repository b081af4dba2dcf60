/*
 * Predicate keeping my-music items whose title or artist contains the keywords as a case-sensitive
 * substring, e.g. "Rain" matches "Rainy Day".
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

internal class SearchMyMusicFilter(private val keywords: String) : Function1<MusicItem, Boolean> {
    override fun invoke(it: MusicItem): Boolean {
        return it.title.contains(keywords) || it.artist.contains(keywords)
    }
}
