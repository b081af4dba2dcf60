/*
 * Callbacks for a media picker: a chosen image, video or album, cancel, capture start, and changes
 * to the selection count or its clearing.
 */
package media.select.listener

import app.imageselect.folder.FolderInfo
import com.lanlatix.weparty.imageselect.model.ImageInfo
import com.lanlatix.weparty.imageselect.model.VideoInfo

interface MediaSelectListener {
    fun onImageSelected(image: ImageInfo)

    fun onVideoSelected(video: VideoInfo)

    fun onCancel()

    fun onAlbumSelected(folder: FolderInfo)

    fun onCaptureStarted()

    fun onSelectionCountChanged(count: Int)

    fun onSelectionCleared()
}
