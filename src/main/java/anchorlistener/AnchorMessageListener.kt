package anchorlistener

import app.live.message.AnchorMessage

/** Told the anchor message at the head of the queue, each time the queue changes. */
interface AnchorMessageListener {
    fun onNextAnchorMessage(message: AnchorMessage)
}
