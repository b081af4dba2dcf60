/*
 * Marker ApiError subtype with no fields, methods or constructor arguments.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomJoiningError : ApiError()
