/*
 * Orders music items by addTime, newest first.
 */
package com.lanlatix.wepary.music.manager

import app.music.model.MusicItem

// Newest first
internal class MusicComparator : Comparator<MusicItem> {
    override fun compare(a: MusicItem, b: MusicItem): Int {
        // Arguments swapped: addTime 5 sorts before 3.
        return compareValues(b.addTime, a.addTime)
    }
}
