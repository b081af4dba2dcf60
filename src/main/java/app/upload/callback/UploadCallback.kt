/*
 * Receives upload progress for one file path as progress out of maxProgress, together with a
 * Result2.
 */
package app.upload.callback

import app.common.Result2

interface UploadCallback {
    fun onProgress(
        filePath:String,
        progress: Long,
        maxProgress: Long,
        result: Result2<Any>
    )
}
