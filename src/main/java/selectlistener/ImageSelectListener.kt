package selectlistener

import media.ImageItem
import media.MediaFolder
import media.VideoItem

/** What the frame media picker's cells report: the camera cell, an album, a picture or a video chosen. */
interface ImageSelectListener {
    fun onTakePhotoClick()

    fun launchTakePhoto()

    fun onFolderSelected(folderInfo: MediaFolder)

    fun onImageSelected(imageInfo: ImageItem)

    fun onVideoSelected(videoInfo: VideoItem)
}
