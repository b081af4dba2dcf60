/*
 * No-member ApiError subclass, distinct from the other room errors only by type.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomSameJoiningError : ApiError()
