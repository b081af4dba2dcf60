/*
 * Loads the device's video files from the MediaStore on a background dispatcher and publishes them
 * through videos as a Result2. loadVideos queries the external Files table for rows of the video
 * media type, using the projection chosen for the running Android version. It turns each usable
 * row into a VideoItem2 and sends either the whole list or a Failure. Each call starts a fresh
 * query.
 */
package com.lanlatix.weparty.videoselect.viewmodel

import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.Result2
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper
import com.lanlatix.frame.util.closeQuietly
import video.model.VideoItem2
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoSelectViewModel : BaseViewModel() {

    // The resolution column is only queried below Android Q.
    private val projection: Array<String>
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.ORIENTATION,
                    MediaStore.Files.FileColumns.DURATION,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.MIME_TYPE
                )
            } else {
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.ORIENTATION,
                    MediaStore.Files.FileColumns.DURATION,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.RESOLUTION,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.MIME_TYPE
                )
            }
        }

    /**
     * Exposed read-only. It holds the latest outcome of loadVideos: a Success with the list, which
     * may be empty, or a Failure wrapping CommonIOError or CommonDataNullError.
     */
    val videos: LiveData<Result2<List<VideoItem2>>> = MutableLiveData()

    fun loadVideos() {
        scope().launch {
            // The query and the cursor walk both run inside withContext on the shared thread pool,
            // not on the thread that launches the coroutine.
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                val videoList = mutableListOf<VideoItem2>()
                // The selection MEDIA_TYPE=? with the video media type as its only argument keeps
                // images and other files out. Sorting by _id returns rows in ascending id order.
                val cursor = try {
                    AppUtil.appContext.contentResolver.query(
                        MediaStore.Files.getContentUri("external"),
                        projection,
                        "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?",
                        mutableListOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}").toTypedArray(),
                        MediaStore.Images.Media._ID
                    )
                } catch (e: Exception) {
                    // Any exception from the query is wrapped as CommonIOError and the load stops
                    // here. No cursor exists yet, so nothing needs closing.
                    videos.send(Result2.Failure(CommonIOError(e)))
                    return@withContext
                }
                // ContentResolver.query may return null. That case is reported as
                // CommonDataNullError rather than as an empty Success.
                if (cursor == null) {
                    videos.send(Result2.Failure(CommonDataNullError()))
                    return@withContext
                }
                try {
                    // All four columns appear in both projections, so these indexes are found
                    // whatever the SDK level.
                    val idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                    val pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    val durationColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION)
                    val sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                    while (cursor.moveToNext()) {
                        val path = cursor.getString(pathColumn)
                        // Rows without a file path are dropped, so the list can be shorter than
                        // the cursor: 5 rows, one with an empty DATA, give 4 items.
                        if (path.isNullOrEmpty()) continue
                        // A row is also dropped when FileUriHelper yields no uri or an empty
                        // string for the file. Each kept item carries both the raw path and this
                        // uri string.
                        val uri = FileUriHelper.getFileUri(AppUtil.appContext, File(path))
                        val pathUri = uri?.toString()
                        if (pathUri.isNullOrEmpty()) continue
                        val id = cursor.getInt(idColumn)
                        val duration = cursor.getInt(durationColumn)
                        val size = cursor.getLong(sizeColumn)
                        videoList.add(
                            VideoItem2(
                                id,
                                path,
                                pathUri,
                                duration,
                                size
                            )
                        )
                    }
                    // The list is sent only after every row has been read, so a query with no
                    // matching rows yields Success with an empty list.
                    videos.send(Result2.Success(videoList))
                } catch (e: Exception) {
                    // An error partway through the walk discards the partial list and sends a
                    // Failure instead.
                    videos.send(Result2.Failure(CommonIOError(e)))
                } finally {
                    // Closing in finally releases the cursor on success and on failure alike. The
                    // early returns above happen before a cursor exists.
                    cursor.closeQuietly()
                }
            }
        }
    }
}
