/*
 * Loads image and video entries from the device media store on a worker pool and groups them into
 * folders. Each folder is sorted newest first and given a cover and a count. An aggregate "all"
 * folder is added except when only videos are requested. The result is published on the UI
 * dispatcher. Images are grouped by the name of their parent directory, while every video goes
 * into one folder titled with the video string resource.
 */
package com.lanlatix.weparty.imageselect.viewmodel

import android.database.Cursor
import android.os.SystemClock
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper
import com.lanlatix.frame.util.IoUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.imageselect.model.ImageInfo
import com.lanlatix.weparty.imageselect.model.MediaInfo
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.imageselect.model.VideoInfo
import app.imageselect.folder.FolderInfo
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.AppLogger

class MediaSelectViewModel : BaseViewModel() {

    /**
     * Filled only on the UI dispatcher at the end of a load that yields at least one folder, and
     * replaced as a whole each time.
     */
    val folders = ArrayList<FolderInfo>()
    /**
     * Carries the currently chosen folder: either the first folder after a load or the one passed
     * to selectFolder.
     */
    val folderLiveData: LiveData<FolderInfo> = MutableLiveData<FolderInfo>()

    /**
     * Read once when the view model is built and used as the map key for the single video folder.
     */
    private var videoTitle = ResourceHelper.getString(R.string.video_select_video)

    fun selectFolder(folderInfo: FolderInfo) {
        folderLiveData.send(folderInfo)
    }

    /**
     * Runs in the view model scope, so loading stops if that scope is cancelled.
     */
    fun load(mediaType: MediaType) {
        scope().launch {
            val folderMap = hashMapOf<String, ArrayList<MediaInfo>>()
            var showAll = true
            when (mediaType) {
                MediaType.ALL -> {
                    // For ALL, images are merged first and videos second, so a video entry
                    // replaces an image folder whose directory name equals the video title.
                    folderMap.putAll(loadImages())
                    folderMap.putAll(loadVideos())
                }
                MediaType.VIDEO -> {
                    // Only VIDEO suppresses the aggregate folder, because it would just repeat the
                    // one video folder.
                    showAll = false
                    folderMap.putAll(loadVideos())
                }
                MediaType.IMAGE -> {
                    folderMap.putAll(loadImages())
                }
            }
            sortFolders(folderMap, showAll)
        }
    }

    /**
     * The caller must pass lists it owns, because each list is sorted in place and becomes the
     * backing list of its FolderInfo.
     */
    private suspend fun sortFolders(folderMap: Map<String, ArrayList<MediaInfo>>, showAll: Boolean) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val folderList = mutableListOf<FolderInfo>()
            val startTime = SystemClock.elapsedRealtime()
            AppLogger.i("tag_image_select_load", "sortFolders start, folderMapSize:${folderMap.size}")
            val iterator = folderMap.iterator()
            // Starts with an empty list, a blank cover and a zero count, and is filled from every
            // non-empty folder below.
            val allFolder = FolderInfo(ArrayList(), "", ResourceHelper.getString(R.string.imageselect_all_photos), 0, MediaType.ALL)
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val value = entry.value
                // Skipping empty lists keeps value[0] below from failing and stops empty folders
                // from being shown.
                if (value.isEmpty()) {
                    continue
                }
                // 排序
                val sortFolderComparator: (MediaInfo, MediaInfo) -> Int = { o1, o2 -> o2.modifiedTime.compareTo(o1.modifiedTime) }
                // Orders by modifiedTime with newest first, which reverses the ascending order
                // from the queries.
                value.sortWith(sortFolderComparator)
                val selectedMediaInfo = value[0]
                // The newest item supplies the cover path, and its class decides whether the
                // folder is tagged VIDEO or IMAGE.
                val folder = FolderInfo(value, selectedMediaInfo.filePath, entry.key, value.size, if (selectedMediaInfo is VideoInfo) MediaType.VIDEO else MediaType.IMAGE)
                allFolder.folders.addAll(value)
                // Over the loop the aggregate count becomes the sum of all folder counts. For
                // example, folders of 5 and 3 give 8.
                allFolder.imageCount += folder.imageCount
                folderList.add(folder)
            }
            allFolder.folders.sortByDescending { it.modifiedTime }
            // Stays null when no media was found.
            allFolder.coverFilePath = allFolder.folders.getOrNull(0)?.filePath
            if (showAll) {
                folderList.add(0, allFolder)
            }
            if (folderList.size > 1) {
                // The aggregate count is at least as large as any single folder's count, and
                // sortByDescending is stable. So the aggregate folder stays first even on a tie.
                // For example, one folder of 4 gives the order 4 (all), 4.
                folderList.sortByDescending { it.imageCount }
            }
            AppLogger.i("tag_image_select_load", "sortFolders end, useTime:${SystemClock.elapsedRealtime() - startTime}, folderListSize:${folderList.size}")
            // With showAll the list always holds the aggregate folder, so an empty device still
            // publishes an "all" folder with count 0 and a null cover. In video-only mode with no
            // videos, nothing is published.
            if (folderList.isNotEmpty()) {
                withContext(Dispatcher.UI) {
                    folders.clear()
                    folders.addAll(folderList)
                    folderLiveData.send(folders[0])
                }
            }
        }
    }

    /**
     * Queries the shared Files table filtered by the video media type. The sort clause has no
     * direction, so rows come back oldest first.
     */
    private suspend fun loadVideos(): Map<String, ArrayList<MediaInfo>> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val startTime = SystemClock.elapsedRealtime()
        AppLogger.i("tag_image_select_load", "loadVideos, start")
        val folderMap = hashMapOf<String, ArrayList<MediaInfo>>()
        var cursor: Cursor? = null
        try {
            val selectionArgs = ArrayList<String>()
            selectionArgs.add("${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}")
            cursor = AppUtil.appContext.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                null,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                selectionArgs.toTypedArray(),
                MediaStore.Images.Media.DATE_MODIFIED)
            // This return sits inside the try block, so the finally block still runs.
            if (cursor == null) {
                AppLogger.e("tag_image_select_load", "loadVideos, cursor is null")
                return@withContext folderMap
            }
            // A missing column gives -1, and reading index -1 throws, which the catch below turns
            // into an empty result.
            val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
            val durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            val sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
            val list = ArrayList<MediaInfo>()
            while (cursor.moveToNext()) {
                val path = cursor.getString(pathIndex)
                // Rows without a file path, or whose path cannot be turned into a URI, are
                // dropped.
                if (path.isNullOrEmpty()) {
                    continue
                }
                val filePath = FileUriHelper.getFileUri(AppUtil.appContext, File(path))?.toString()
                if (filePath.isNullOrEmpty()) {
                    continue
                }
                val id = cursor.getInt(idIndex)
                val modifiedTime = cursor.getLong(dateModifiedIndex)
                val duration = cursor.getInt(durationIndex)
                val videoSize = cursor.getLong(sizeIndex)
                list.add(VideoInfo(path, filePath, modifiedTime, duration, videoSize))
            }
            // The map is filled only after the loop, so an exception part way through leaves no
            // video folder at all.
            folderMap[videoTitle] = list
        } catch (e: Exception) {
            AppLogger.e("tag_image_select_load", "loadVideos e:$e")
        } finally {
            IoUtils.closeQuietly(cursor)
        }
        AppLogger.i("tag_image_select_load", "loadVideos end, useTime:${SystemClock.elapsedRealtime() - startTime}, mapSize:${folderMap.size}")
        return@withContext folderMap
    }

    /**
     * Uses the same query shape as loadVideos but filters on the image media type.
     */
    private suspend fun loadImages(): Map<String, ArrayList<MediaInfo>> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        val startTime = SystemClock.elapsedRealtime()
        AppLogger.i("tag_image_select_load", "loadImages, start")
        val folderMap = hashMapOf<String, ArrayList<MediaInfo>>()
        var cursor: Cursor? = null
        try {
            val selectionArgs = ArrayList<String>()
            selectionArgs.add("${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}")
            cursor = AppUtil.appContext.contentResolver.query(MediaStore.Files.getContentUri("external"),
                null,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                selectionArgs.toTypedArray(),
                MediaStore.Images.Media.DATE_MODIFIED)
            if (cursor == null) {
                AppLogger.e("tag_image_select_load", "loadImages, cursor is null")
                return@withContext folderMap
            }
            // The Video.Media names are inherited from the shared media columns, so they match the
            // columns of image rows.
            val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)

            while (cursor.moveToNext()) {
                val id = cursor.getInt(idIndex)
                val path = cursor.getString(pathIndex)
                if (path.isNullOrEmpty()) {
                    continue
                }
                val filePath = FileUriHelper.getFileUri(AppUtil.appContext, File(path))?.toString()
                if (filePath.isNullOrEmpty()) {
                    continue
                }
                val modifiedTime = cursor.getLong(dateModifiedIndex)
                val file = File(path)
                val imageInfo = ImageInfo(path, filePath, modifiedTime)
                // The key is only the directory name, not its full path. So /a/Camera and
                // /b/Camera merge into one folder, and a file with no parent goes under "/".
                val list = folderMap[file.parentFile?.name ?: "/"]
                if (list == null) {
                    val mutableList = ArrayList<MediaInfo>()
                    mutableList.add(imageInfo)
                    folderMap[file.parentFile?.name ?: "/"] = mutableList
                } else {
                    list.add(imageInfo)
                }
            }
        } catch (e: Exception) {
            // Unlike loadVideos, folders built before an exception are kept and returned.
            AppLogger.e("tag_image_select_load", "loadImages e:$e")
        } finally {
            IoUtils.closeQuietly(cursor)
        }
        AppLogger.i("tag_image_select_load", "loadImages end, useTime:${SystemClock.elapsedRealtime() - startTime}, mapSize:${folderMap.size}")
        return@withContext folderMap
    }
}
