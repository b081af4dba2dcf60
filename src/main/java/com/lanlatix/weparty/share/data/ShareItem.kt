package com.lanlatix.weparty.share.data

import com.lanlatix.frame.share.data.ShareChannel

/** One entry of the share sheet: a channel, or (special, no channel) the copy-link entry. */
data class ShareItem(
    val channel: ShareChannel?,
    val special: Boolean = false
)
