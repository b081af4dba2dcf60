package anchorlistener

import app.live.message.AnchorMessage

/** Told the anchor message at the head of the queue, each time the queue changes. */
interface AnchorMessageListener {
    fun onAnchorMessage(message: AnchorMessage)

    /** The name AnchorManager tells it under: the same event. */
    fun onNextAnchorMessage(message: AnchorMessage) = onAnchorMessage(message)
}
