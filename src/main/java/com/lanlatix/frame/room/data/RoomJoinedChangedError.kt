/*
 * Adds nothing to ApiError; its class alone names this room failure.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomJoinedChangedError : ApiError()
