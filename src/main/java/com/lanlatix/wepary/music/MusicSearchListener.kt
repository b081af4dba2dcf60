package com.lanlatix.wepary.music

/** A music dialog tab that searches its own list; the dialog hands it the query and the end of the search. */
interface MusicSearchListener {
    var searchMode: Boolean

    fun search(keyword: String)

    fun finishSearch()
}
