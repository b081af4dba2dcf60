/*
 * Chooses how a video is picked and turns the outcome into a VideoSelectResult. On Android 13 and
 * later it launches the system photo picker limited to videos and keeps the source tag in a
 * companion field. Below that it opens VideoSelectActivity, which returns source, path and URI as
 * extras. Either way, path and URI are non-null only when the result is RESULT_OK.
 */
package com.lanlatix.weparty.videoselect

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.videoselect.VideoSelectActivity.Companion.KEY_SOURCE
import com.lanlatix.weparty.videoselect.VideoSelectActivity.Companion.KEY_VIDEO_PATH
import com.lanlatix.weparty.videoselect.VideoSelectActivity.Companion.KEY_VIDEO_URI
import media.MediaPathUtil

class VideoSelectContract : ActivityResultContract<VideoSelectRequest, VideoSelectResult>() {

    private companion object {
        // The system picker returns no extras, so the source is kept here for the result, outside
        // the instance so that it outlives a recreated activity.
        var source: String = ""
    }

    override fun createIntent(context: Context, input: VideoSelectRequest): Intent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                // The source is stored before launch because the picker's returned intent carries
                // no source extra; each later launch overwrites it.
                source = input.source
                type = "video/*"
            }
        } else {
            Intent(context, VideoSelectActivity::class.java).apply {
                putExtra(KEY_SOURCE, input.source)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): VideoSelectResult {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val resultUri = intent?.data
            // The resolver is fetched only on success, the same condition that guards the !!
            // below.
            val contentResolver = if (resultCode == RESULT_OK) {
                AppUtil.appContext.contentResolver
            } else null
            VideoSelectResult(
                source,
                resultCode,
                if (resultCode == RESULT_OK && resultUri != null) MediaPathUtil.getPath(contentResolver!!, resultUri) else null,
                resultUri?.takeIf { resultCode == RESULT_OK }?.toString()
            )
        } else {
            // On cancel the intent may be null, which gives an empty source and null path and URI.
            val source = intent?.getStringExtra(KEY_SOURCE) ?: ""
            val videoPath = intent?.getStringExtra(KEY_VIDEO_PATH)
            val videoUri = intent?.getStringExtra(KEY_VIDEO_URI)
            VideoSelectResult(
                source,
                resultCode,
                if (resultCode == RESULT_OK) videoPath else null,
                if (resultCode == RESULT_OK) videoUri else null
            )
        }
    }
}
