/*
 * Plain ApiError subclass whose distinct type is its only content.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomMicSeatMuteError : ApiError()
