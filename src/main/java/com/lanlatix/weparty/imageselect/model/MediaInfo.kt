package com.lanlatix.weparty.imageselect.model

import android.os.Parcelable
import com.lanlatix.frame.imageselect.model.MediaType
import kotlinx.parcelize.Parcelize

/**
 * An entry of the media picker: a picture or video of the device (its path, its file uri as text, when it was
 * last changed), or the "add" and spacer cells of the grid.
 */
sealed class MediaInfo : Parcelable {
    abstract val path: String
    abstract val filePath: String?
    abstract val modifiedTime: Long
}

@Parcelize
data class ImageInfo(
    override val path: String,
    override val filePath: String?,
    override val modifiedTime: Long
) : MediaInfo()

/** duration in milliseconds, videoSize in bytes. */
@Parcelize
data class VideoInfo(
    override val path: String,
    override val filePath: String?,
    override val modifiedTime: Long,
    val duration: Int,
    val videoSize: Long
) : MediaInfo()

/** The cell that adds media of this type. */
@Parcelize
data class AddInfo(
    val mediaType: MediaType,
    override val path: String = "",
    override val filePath: String? = null,
    override val modifiedTime: Long = 0L
) : MediaInfo()

/** An empty cell that keeps the grid's last row in place. */
@Parcelize
data class SpaceInfo(
    override val path: String = "",
    override val filePath: String? = null,
    override val modifiedTime: Long = 0L
) : MediaInfo()
