package com.lanlatix.weparty.room.constant

import base.DownloadError

/**
 * Holds the existing room's id when known; it defaults to null.
 */
class RoomAlreadyCreate(var roomId: Long? = null) : DownloadError()
