package com.lanlatix.weparty.room.sdk.data

import result.DownloadError

/**
 * This error carries no message, unlike the other join errors here.
 */
class RoomNoInRoomError : DownloadError()
