package com.lanlatix.frame.media

/**
 * How a media owner takes part in the media conflict checks: its request, and whether it leaves the media at once
 * when another owner asks (without asking the user).
 */
data class MediaOption(val request: MediaRequest, val leaveAtOnce: Boolean)
