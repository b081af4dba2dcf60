package com.lanlatix.weparty.imageselect.model

import android.os.Parcelable
import com.lanlatix.frame.imageselect.model.MediaType
import kotlinx.parcelize.Parcelize

/**
 * An entry of the media picker: a picture or video of the device (its file path, its file uri as text, when it was
 * last changed), or the "add" and spacer cells of the grid. isChecked and number are the picker's multi-select state
 * (the order in which the entry was picked, from 1); they are not parcelled.
 */
sealed class MediaInfo : Parcelable {
    abstract val filePath: String
    abstract val uri: String?
    abstract val modifiedTime: Long
    var isChecked: Boolean = false
    var number: Int = 0
}

@Parcelize
data class ImageInfo(
    override val filePath: String,
    override val uri: String?,
    override val modifiedTime: Long
) : MediaInfo()

/** duration in milliseconds, videoSize in bytes. */
@Parcelize
data class VideoInfo(
    override val filePath: String,
    override val uri: String?,
    override val modifiedTime: Long,
    val duration: Int,
    val videoSize: Long
) : MediaInfo()

/** The cell that adds media of this type. */
@Parcelize
data class AddInfo(
    val mediaType: MediaType,
    override val filePath: String = "",
    override val uri: String? = null,
    override val modifiedTime: Long = 0L
) : MediaInfo()

/** An empty cell that keeps the grid's last row in place. */
@Parcelize
data class SpaceInfo(
    override val filePath: String = "",
    override val uri: String? = null,
    override val modifiedTime: Long = 0L
) : MediaInfo()
