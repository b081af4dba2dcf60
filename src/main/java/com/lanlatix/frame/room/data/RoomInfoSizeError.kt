/*
 * ApiError subclass with no members, told apart from others only by type.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomInfoSizeError : ApiError()
