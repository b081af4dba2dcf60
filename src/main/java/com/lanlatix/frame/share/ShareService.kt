/*
 * Declares the sharing operations. Links, local images and remote images with text are sent
 * through a chosen ShareChannel, with outcomes reported to a ShareCallback. Activity results are
 * accepted through onActivityResult, and a share result is read from an Intent into a nullable
 * Uri. Share links are built from page data, either by callback or by suspending.
 */
package com.lanlatix.frame.share

import android.app.Activity
import android.content.Intent
import app.common.Result2
import com.lanlatix.frame.share.data.DynamicLinkType
import com.lanlatix.frame.share.data.ShareChannel

interface ShareService {

    fun shareLink(activity: Activity, channel: ShareChannel, link: String, callback: ShareCallback)

    fun shareLocalImage(activity: Activity, channel: ShareChannel, localPath: String, text: String, callback: ShareCallback)

    fun shareImageUrl(activity: Activity, channel: ShareChannel, imageUrl: String, text: String, callback: ShareCallback)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun handleShareResult(intent: Intent?, callback: ShareUriCallback)

    /**
     * Callback form of generalShareLink, with the same defaults: shortType 0 and dynamicLinkType
     * NORMAL.
     */
    fun generalShareLinkAsync(
        activity: Activity,
        title: String,
        text: String,
        imageUrl: String,
        imageLocalPath: String,
        pageLink: String,
        shortType: Int = 0,
        dynamicLinkType: DynamicLinkType = DynamicLinkType.NORMAL,
        callback: (String) -> Unit
    )

    /**
     * Suspending form of generalShareLinkAsync; the built link or a failure comes back wrapped in
     * Result2.
     */
    suspend fun generalShareLink(
        activity: Activity,
        title: String,
        text: String,
        imageUrl: String,
        imageLocalPath: String,
        pageLink: String,
        shortType: Int = 0,
        dynamicLinkType: DynamicLinkType = DynamicLinkType.NORMAL
    ): Result2<String>

}
