/*
 * Turns a File into a Uri for sharing. API 24 and up go through FileProvider, with the authority
 * packageName plus ".android7.fileprovider", and older versions use a plain file Uri.
 */
package com.lanlatix.frame.util

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object FileUriHelper {

    /**
     * 获取每个文件对应的uri，android7+的图片获取需要使用fileProvider
     */
    fun getFileUri(context: Context, file: File?): Uri? {
        if (file == null) return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getFileProviderUri(context, file)
        } else Uri.fromFile(file)
    }

    /**
     * 通过FileProvider的获取每个文件对应的uri【android7+】
     */
    fun getFileProviderUri(context: Context, file: File?): Uri? {
        if (file == null) return null
        val uri: Uri?
        try {
            uri = FileProvider.getUriForFile(context, context.packageName + ".android7.fileprovider", file)
        } catch (e: Exception) {
            return null
        }
        return uri
    }
}
