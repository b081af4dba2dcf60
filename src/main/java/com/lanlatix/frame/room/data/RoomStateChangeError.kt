/*
 * Bare ApiError subtype whose class, not its contents, identifies the failure.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomStateChangeError : ApiError()
