package com.lanlatix.weparty.message.sessionlist

/**
 * The binder of a session row in the message list; only its listener type is used (MessageActivity is one).
 */
class SessionItemViewBinder {
    /** What a session row hands its host; no call is made through it yet. */
    interface SessionActionListener
}
