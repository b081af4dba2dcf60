/*
 * Shares a link or an image through an ACTION_SEND intent, aimed at the channel's package when one
 * is set, and starts it with startActivityForResult under the channel's request code. Remote
 * images are first downloaded on a background dispatcher, then go down the same file-URI path as
 * local images. The callback is stored weakly only once a launch starts, and onActivityResult
 * later reports cancel or success to it. Launch failures are reported at once instead.
 */
package com.lanlatix.frame.share.channel

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.common.Result2
import log.AppLogger
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class IntentShareChannel(val shareChannel: ShareChannel) : ShareChannelHandler {

    /**
     * Callback of the latest launched share. Each successful launch overwrites it, and once the
     * callback is collected the result is dropped.
     */
    private var callbackRef: WeakReference<ShareCallback?>? = null

    override fun shareLink(activity: Activity, link: String, callback: ShareCallback) {
        val shareIntent = Intent()
            .apply {
                action = Intent.ACTION_SEND
                // A blank package name, as for SYSTEM, leaves the intent open to any app that
                // handles it.
                if (shareChannel.packageName.isNotBlank()) {
                    `package` = shareChannel.packageName
                }
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, link)
            }
        try {
            activity.startActivityForResult(shareIntent, shareChannel.requestCode)
            // Set only after the launch returns, so a failed launch keeps the previous callback
            // and is reported directly below.
            callbackRef = WeakReference(callback)
        } catch (e: Exception) {
            AppLogger.e("tag_share", "Share link failed: ${e.message}")
            callback.onShareFailed(shareChannel, errorMsg = e.message)
        }
    }

    override fun shareLocalImage(activity: Activity, localPath: String, text: String, callback: ShareCallback) {
        shareImageFile(activity, text, localPath, callback)
    }

    override fun shareImageText(activity: Activity, imageUrl: String, text: String, callback: ShareCallback) {
        // A caller that is not a ComponentActivity gets no share and no callback.
        val owner = activity as? ComponentActivity ?: return
        owner.lifecycleScope.launch(Dispatcher.WENEXT_THREAD_POOL) {
            // Falls back to the private cache directory when the share image path is null.
            when (val user = downloadManager.downloadResource(FilePath.shareImagePath ?: FilePath.privateCachePath, imageUrl)) {
                is Result2.Success -> {
                    val localPath = user.data
                    shareImageFile(activity, text, localPath, callback)
                }

                is Result2.Failure -> {
                    AppLogger.e("tag_share", "Download image failed: ${user.error}")
                    callback.onShareFailed(shareChannel, errorMsg = "Failed to download image")
                }
            }
        }
    }

    private fun shareImageFile(activity: Activity, text: String?, localPath: String?, callback: ShareCallback?) {
        // The URI is built outside the try, so only failures from starting the activity are caught
        // and reported.
        val imageUri = FileUriHelper.getFileUri(AppUtil.instance.appContext, File(localPath))
        val shareIntent = Intent()
            .apply {
                action = Intent.ACTION_SEND
                if (shareChannel.packageName.isNotBlank()) {
                    `package` = shareChannel.packageName
                }
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                putExtra(Intent.EXTRA_TEXT, text)
            }
        try {
            activity.startActivityForResult(shareIntent, shareChannel.requestCode)
            callbackRef = WeakReference(callback)
        } catch (e: Exception) {
            AppLogger.e("tag_share", "Share image text failed: ${e.message}")
            callback?.onShareFailed(shareChannel, errorMsg = e.message)
        }
    }

    /**
     * requestCode is ignored. Any result other than RESULT_CANCELED counts as success: RESULT_OK
     * (-1) calls onShareSuccess, while 0 calls onShareCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callbackRef?.get()?.onShareCancel()
        } else {
            callbackRef?.get()?.onShareSuccess(shareChannel)
        }
    }
}
