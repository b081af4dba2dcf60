/*
 * DownloadError carrying an optional room id, null unless supplied.
 */
package com.lanlatix.weparty.room.constant

import resource.DownloadError

class RoomAlreadyCreate(var roomId: Long? = null) : DownloadError()
