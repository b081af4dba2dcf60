/*
 * Loads the device's videos from the MediaStore files table and exposes them as LiveData of a
 * Resource. loadVideos launches on viewModelScope and moves to a worker dispatcher. It then
 * queries rows whose media type is video and turns each row with a usable path into a VideoItem.
 * Finally it passes either Success with the list or a Failure to postResult, targeting the same
 * videos LiveData that getVideos returns.
 */
package com.lanlatix.frame.videoselect.viewmodel

import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.CursorUtil
import com.lanlatix.frame.util.FileUriHelper
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.Resource
import video.VideoItem

class VideoSelectViewModel : BaseViewModel() {

    /**
     * Created as MutableLiveData but typed as LiveData; values reach it only through the
     * postResult calls in loadVideos.
     */
    private val videos: LiveData<Resource<List<VideoItem>>> = MutableLiveData()

    // The resolution column is only queried below Android Q.
    private val Projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.ORIENTATION,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.MIME_TYPE
        )
    } else {
        arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.ORIENTATION,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.RESOLUTION,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.MIME_TYPE
        )
    }

    fun getVideos(): LiveData<Resource<List<VideoItem>>> = videos

    /**
     * Every call starts a new query and posts a fresh result; calls are not deduplicated, so two
     * quick calls run two queries.
     */
    fun loadVideos() {
        viewModelScope.launch {
            // The query and the cursor walk run off the main thread; each return@withContext below
            // leaves only this block.
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                val items = mutableListOf<VideoItem>()
                val projection = Projection
                // The placeholder is bound to the video media type constant, turned into a string,
                // so only video rows come back, ordered by ascending _ID.
                val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
                val selectionArgs = arrayListOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}")
                // Any exception from the query itself, such as a SecurityException when storage
                // permission is missing, is reported as CommonIOError before any cursor exists.
                val cursor = try {
                    AppUtil.appContext.contentResolver.query(
                        MediaStore.Files.getContentUri("external"),
                        projection,
                        selection,
                        selectionArgs.toTypedArray(),
                        MediaStore.Files.FileColumns._ID)
                } catch (e: Exception) {
                    postResult(videos, Resource.Failure(CommonIOError(e)))
                    return@withContext
                }
                try {
                    // A null cursor is reported as CommonDataNullError rather than as an empty
                    // success.
                    if (cursor == null) {
                        postResult(videos, Resource.Failure(CommonDataNullError()))
                        return@withContext
                    }
                    try {
                        // Column indexes are looked up once, before the loop, and reused for every
                        // row.
                        val idIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)
                        val dataIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
                        val durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
                        val sizeIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)
                        while (cursor.moveToNext()) {
                            val path = cursor.getString(dataIndex)
                            // Rows without a file path, or whose path yields no uri string, are
                            // skipped rather than failing the whole load.
                            if (path.isNullOrEmpty()) continue
                            val uri = FileUriHelper.getFileUri(AppUtil.appContext, File(path))?.toString()
                            if (uri.isNullOrEmpty()) continue
                            val id = cursor.getInt(idIndex)
                            val duration = cursor.getInt(durationIndex)
                            val size = cursor.getLong(sizeIndex)
                            val item = VideoItem(id, path, uri, duration, size)
                            items.add(item)
                        }
                        // Success is posted even when no row survived, giving an empty list.
                        postResult(videos, Resource.Success(items))
                    } catch (e: Exception) {
                        // A failure while reading rows discards the items gathered so far; only
                        // the error is posted.
                        postResult(videos, Resource.Failure(CommonIOError(e)))
                        return@withContext
                    }
                } finally {
                    // Runs on every exit from the try, including the early returns for a null
                    // cursor and a read failure.
                    CursorUtil.close(cursor)
                }
            }
        }
    }
}
