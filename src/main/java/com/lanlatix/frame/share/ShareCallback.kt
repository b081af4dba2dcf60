/*
 * Receives a share's outcome: success or failure tagged with its channel, or cancellation.
 */
package com.lanlatix.frame.share

import com.lanlatix.frame.share.data.ShareChannel

interface ShareCallback {
    fun onShareSuccess(channel: ShareChannel)

    fun onShareFailed(channel: ShareChannel, errorCode: Int = 0, errorMsg: String? = null)

    fun onShareCancel()
}
