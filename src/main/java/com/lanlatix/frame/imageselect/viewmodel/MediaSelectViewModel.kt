/*
 * Loads images and videos from the device media store on a background dispatcher, groups them into
 * folders and publishes the chosen folder through LiveData. load picks which queries to run for
 * the requested MediaType and merges their folder-name-to-items maps into folderImages.
 * sortFolders then rebuilds folderList, optionally adds an aggregate folder, orders folders by
 * size and emits the first one. selectFolder lets the UI switch folders afterwards. folderImages
 * is never cleared, so a later load keeps earlier folders and replaces only those with the same
 * key.
 */
package com.lanlatix.frame.imageselect.viewmodel

import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.imageselect.R
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.CursorUtil
import com.lanlatix.frame.util.FileUriHelper
import media.ImageItem
import media.MediaFolder
import media.MediaItem
import media.VideoItem
import log.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

internal class MediaSelectViewModel : BaseViewModel() {

    val folderList = ArrayList<MediaFolder>()
    private val folderImages = HashMap<String, ArrayList<MediaItem>>()

    /**
     * Backed by a MutableLiveData but exposed read-only; values are pushed through emit from
     * sortFolders and selectFolder.
     */
    private val currentFolder: LiveData<MediaFolder> = MutableLiveData()
    fun observeCurrentFolder(): LiveData<MediaFolder> = currentFolder

    /**
     * Key under which every video is grouped; for MediaType.ALL the videos are merged after the
     * images, so an image directory with this exact name is replaced by the video folder.
     */
    private var videoFolderName = ResourceUtil.getString(R.string.video_select_video)

    /**
     * Queries external files of the image media type in ascending modification order. An exception
     * returns whatever was grouped before it, and a null cursor returns an empty map.
     */
    private suspend fun loadImages(): Map<String, ArrayList<MediaItem>> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val folderMap = HashMap<String, ArrayList<MediaItem>>()
        var cursor: Cursor? = null
        val selectionArgs = ArrayList<String>().apply {
            add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        }
        try {
            cursor = AppUtil.appContext.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                null,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                selectionArgs.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED
            ) ?: return@withContext folderMap
            // getColumnIndex gives -1 for a column the cursor lacks.
            val idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            val dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val timeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idColumn)
                val filePath = cursor.getString(dataColumn)
                if (filePath.isNullOrEmpty()) {
                    continue
                }
                val lastModified = cursor.getLong(timeColumn)
                // Items whose path cannot be turned into a URI are dropped along with path-less
                // rows.
                val uri = FileUriHelper.getFileUri(AppUtil.appContext, File(filePath))?.toString() ?: ""
                if (uri.isEmpty()) {
                    continue
                }
                val imageItem = ImageItem(filePath, uri, lastModified)
                val file = File(filePath)
                val parentFile = file.parentFile
                // Images are grouped by the name of their parent directory
                val folderName = parentFile?.name ?: "/"
                // For example, /sdcard/DCIM/Camera/a.jpg and /sdcard/Pictures/Camera/b.jpg both
                // land in the folder "Camera".
                val images = folderMap[folderName]
                if (images == null) {
                    folderMap[folderName] = arrayListOf<MediaItem>(imageItem)
                } else {
                    images.add(imageItem)
                }
            }
        } catch (e: Exception) {
            Logger.e("tag_image_select_load", "loadImages e:$e")
        } finally {
            CursorUtil.close(cursor)
        }
        return@withContext folderMap
    }

    /**
     * Same query as loadImages but for videos, also reading duration and size. All rows go into
     * one list keyed by videoFolderName.
     */
    private suspend fun loadVideos(): Map<String, ArrayList<MediaItem>> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val folderMap = HashMap<String, ArrayList<MediaItem>>()
        var cursor: Cursor? = null
        val selectionArgs = ArrayList<String>().apply {
            add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
        }
        try {
            cursor = AppUtil.appContext.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                null,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                selectionArgs.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED
            ) ?: return@withContext folderMap
            val idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            val dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val timeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            val sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
            val imageItems = ArrayList<MediaItem>()
            while (cursor.moveToNext()) {
                val filePath = cursor.getString(dataColumn)
                if (filePath.isNullOrEmpty()) {
                    continue
                }
                val uri = FileUriHelper.getFileUri(AppUtil.appContext, File(filePath))?.toString() ?: ""
                if (uri.isEmpty()) {
                    continue
                }
                val id = cursor.getInt(idColumn)
                val lastModified = cursor.getLong(timeColumn)
                val duration = cursor.getInt(durationColumn)
                val size = cursor.getLong(sizeColumn)
                val videoItem = VideoItem(filePath, uri, lastModified, duration, size)
                imageItems.add(videoItem)
            }
            // All videos go into a single folder
            folderMap[videoFolderName] = imageItems
        } catch (e: Exception) {
            Logger.e("tag_image_select_load", "loadVideos e:$e")
        } finally {
            CursorUtil.close(cursor)
        }
        return@withContext folderMap
    }

    /**
     * Rebuilds folderList from folderImages on the background dispatcher, then emits the first
     * folder.
     */
    private suspend fun sortFolders(showAll: Boolean) = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        // Cleared first so repeated loads do not duplicate folders.
        folderList.clear()
        val iterator = folderImages.iterator()
        // Aggregate folder: it starts empty with count 0 and gathers every non-empty folder's
        // items.
        val allFolder = MediaFolder(
            ArrayList(), "", ResourceUtil.getString(R.string.imageselect_all_photos),
            0, MediaType.ALL
        )
        while (iterator.hasNext()) {
            val next = iterator.next()
            val value = next.value
            // Skipping empty lists keeps value[0] below from failing.
            if (value.isNullOrEmpty()) {
                continue
            }
            // Newest items first
            value.sortWith { p0, p1 ->
                ((p1?.dateModified ?: 0L) - (p0?.dateModified ?: 0L)).toInt()
            }
            val first = value[0]
            // The type comes from the first item; video lists only ever hold VideoItem, so a
            // folder of videos is marked VIDEO.
            val mediaFolder = MediaFolder(
                value, first.uri, next.key, value.size,
                if (first is VideoItem) MediaType.VIDEO else MediaType.IMAGE
            )
            allFolder.images.addAll(value)
            allFolder.count += mediaFolder.count
            folderList.add(mediaFolder)
        }
        // Items are appended folder by folder, then sorted newest first. So this is the newest
        // item of all folders, or null when nothing loaded.
        allFolder.images.sortByDescending { it.dateModified }
        allFolder.cover = allFolder.images.getOrNull(0)?.uri
        // Video-only loads get no aggregate folder.
        if (showAll) {
            folderList.add(0, allFolder)
        }
        // Count descending. The aggregate's count is the sum of all the others, so it is never
        // smaller, and the stable sort keeps it at index 0 on a tie.
        if (folderList.size > 1) {
            folderList.sortWith(FolderComparator())
        }
        if (folderList.isNotEmpty()) {
            // The largest folder becomes the initial selection. Nothing is emitted when no media
            // was found.
            emit(currentFolder, folderList[0])
        }
    }

    /**
     * Runs in viewModelScope, so work stops when the ViewModel is cleared. Loads within one call
     * run one after another, images before videos.
     */
    fun load(type: MediaType) {
        viewModelScope.launch {
            when (type) {
                MediaType.ALL -> {
                    folderImages.putAll(loadImages())
                    folderImages.putAll(loadVideos())
                    sortFolders(true)

                }
                MediaType.IMAGE -> {
                    folderImages.putAll(loadImages())
                    sortFolders(true)
                }
                MediaType.VIDEO -> {
                    folderImages.putAll(loadVideos())
                    sortFolders(false)
                }
            }
        }
    }

    /**
     * Used by the UI to switch the displayed folder to any MediaFolder, typically an entry from
     * folderList.
     */
    fun selectFolder(folderInfo: MediaFolder) {
        emit(currentFolder, folderInfo)
    }

}
