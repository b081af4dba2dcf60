package com.lanlatix.frame.imageselect.viewmodel

import media.MediaFolder

/**
 * Orders folders by item count, largest first.
 */
internal class FolderComparator : Comparator<MediaFolder> {

    /**
     * Arguments are swapped so larger counts sort first.
     */
    override fun compare(p0: MediaFolder, p1: MediaFolder): Int {
        return compareValues(p1.count, p0.count)
    }
}
