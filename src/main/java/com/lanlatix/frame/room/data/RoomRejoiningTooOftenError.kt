/*
 * ApiError subtype adding no state; the class itself is the signal.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomRejoiningTooOftenError : ApiError()
