/*
 * Data class pairing a MediaInfo2 with a sameTypeConflict flag; equality compares both fields.
 */
package com.lanlatix.frame.media

data class MediaConflictConfig(val mediaInfo: MediaInfo2, val sameTypeConflict: Boolean)
