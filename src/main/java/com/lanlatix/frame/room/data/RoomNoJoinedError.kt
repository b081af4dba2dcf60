/*
 * Empty ApiError subclass; checking its type is the only way to identify it.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomNoJoinedError : ApiError()
