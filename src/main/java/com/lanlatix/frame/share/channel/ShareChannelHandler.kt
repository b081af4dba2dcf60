/*
 * Contract for a share channel: three ways to start a share with a ShareCallback, plus
 * onActivityResult to report the launched activity's outcome.
 */
package com.lanlatix.frame.share.channel

import android.app.Activity
import android.content.Intent
import com.lanlatix.frame.share.ShareCallback

interface ShareChannelHandler {
    fun shareLink(activity: Activity, link: String, callback: ShareCallback)
    fun shareLocalImage(activity: Activity, localPath: String, text: String, callback: ShareCallback)
    fun shareImageText(activity: Activity, imageUrl: String, text: String, callback: ShareCallback)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
