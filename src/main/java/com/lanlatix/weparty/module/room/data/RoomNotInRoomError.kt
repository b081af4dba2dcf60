/*
 * An ApiError carrying the room_not_in_room string, looked up at construction.
 */
package com.lanlatix.weparty.module.room.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class RoomNotInRoomError : ApiError(ResourceHelper.getString(R.string.room_not_in_room))
