package model

import com.lanlatix.frame.share.data.ShareChannel

/** A share button of the big-supporter invite: a channel, or the copy-link button (channel null); greyed while sharing is off. */
class ShareChannelItem(val channel: ShareChannel?, val isCopyLink: Boolean, enabled: Boolean) {
    var shareEnabled: Boolean = enabled
        private set

    fun setEnabled(enabled: Boolean) {
        shareEnabled = enabled
    }
}
