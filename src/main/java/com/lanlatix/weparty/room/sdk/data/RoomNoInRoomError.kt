/*
 * Error with no text, made through DownloadError's no-argument constructor.
 */
package com.lanlatix.weparty.room.sdk.data

import resource.DownloadError

class RoomNoInRoomError : DownloadError()
