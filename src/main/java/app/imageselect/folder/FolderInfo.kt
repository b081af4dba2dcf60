/*
 * Groups one folder's media items with its cover path, name, item count and media type; cover path
 * and count can be reassigned.
 */
package app.imageselect.folder

import com.lanlatix.weparty.imageselect.model.MediaInfo
import com.lanlatix.frame.imageselect.model.MediaType

data class FolderInfo(val folders: MutableList<MediaInfo>, var coverFilePath: String?, val folderName: String, var imageCount: Int, val mediaType: MediaType)
