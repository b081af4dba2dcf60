/*
 * Memberless ApiError subtype, recognised purely by its class, not by data.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class RoomNoExistError : ApiError()
