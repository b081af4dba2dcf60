/*
 * Data class pairing an Int media type with a name; equality compares both fields.
 */
package com.lanlatix.frame.media

data class MediaInfo2(val mediaType: Int, val mediaName: String)
