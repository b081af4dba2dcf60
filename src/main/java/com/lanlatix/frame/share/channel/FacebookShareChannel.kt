/*
 * Shares links and photos to Facebook with the SDK's ShareDialog and reports each outcome to a
 * ShareCallback tagged with the FB channel. Each share builds its content, creates a dialog on the
 * given activity, registers a callback on one shared CallbackManager and shows the dialog. Those
 * callbacks fire only after the host passes its activity results to onActivityResult. Remote
 * images are downloaded to a bitmap first, so their dialog appears only after the download
 * succeeds.
 */
package com.lanlatix.frame.share.channel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.image.listener.BitmapConsumer
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import java.io.File

class FacebookShareChannel : ShareChannelHandler {
    val shareChannel = ShareChannel.FB

    /**
     * Created on first use and kept for this handler's lifetime; every dialog registers on it, so
     * results of all shares from this instance pass through it.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create()
    }

    override fun shareLink(activity: Activity, link: String, callback: ShareCallback) {
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(link))
            .build()
        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onCancel() {
                // A cancelled dialog is reported through onShareFailed with the default code 0 and
                // a null message, not through onShareCancel.
                callback.onShareFailed(shareChannel)
            }

            override fun onError(error: FacebookException) {
                callback.onShareFailed(shareChannel, errorMsg = error.message)
            }

            override fun onSuccess(result: Sharer.Result) {
                callback.onShareSuccess(shareChannel)
            }

        })
        shareDialog.show(content)
    }

    override fun shareLocalImage(activity: Activity, localPath: String, text: String, callback: ShareCallback) {
        // The local path is turned into a Uri with the application context, because SharePhoto
        // takes an image Uri rather than a file path.
        val file = FileUriHelper.getFileUri(AppUtil.instance.appContext, File(localPath))
        val photo = SharePhoto.Builder()
            .setImageUrl(file)
            .setCaption(text)
            .build()
        val content = SharePhotoContent.Builder()
            .addPhoto(photo)
            .build()
        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onCancel() {
                callback.onShareFailed(shareChannel)
            }

            override fun onError(error: FacebookException) {
                callback.onShareFailed(shareChannel, errorMsg = error.message)
            }

            override fun onSuccess(result: Sharer.Result) {
                callback.onShareSuccess(shareChannel)
            }

        })
        shareDialog.show(content)
    }

    override fun shareImageText(activity: Activity, imageUrl: String, text: String, callback: ShareCallback) {
        // Nothing is shown until the download delivers a bitmap; the dialog is then built inside
        // onNewResult, using the activity captured when the call was made.
        imageService.downloadImage(imageUrl, object : BitmapConsumer {
            override fun onNewResult(bitmap: Bitmap) {
                val photo = SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build()
                val content = SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .setShareHashtag(ShareHashtag.Builder().setHashtag(text).build())
                    .build()
                val shareDialog = ShareDialog(activity)
                shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                    override fun onCancel() {
                        callback.onShareFailed(shareChannel)
                    }

                    override fun onError(error: FacebookException) {
                        callback.onShareFailed(shareChannel, errorMsg = error.message)
                    }

                    override fun onSuccess(result: Sharer.Result) {
                        callback.onShareSuccess(shareChannel)
                    }

                })
                shareDialog.show(content)
            }

            override fun onCancel() {
                // A cancelled download ends the share as a failure with a fixed message, and no
                // dialog is shown.
                callback.onShareFailed(shareChannel, errorMsg = "Failed to fetch image")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Must receive the activity results that follow a shown dialog; otherwise none of the
        // FacebookCallback objects above is invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

}
