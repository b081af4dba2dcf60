package com.lanlatix.frame.media

/**
 * A request for the media (voice) of one kind, e.g. a chat room or a call, with its name for the conflict prompt.
 */
typealias MediaRequest = MediaInfo2
