/*
 * An ApiError whose message is the room_no_select_mic_on_member string, looked up at construction.
 */
package com.lanlatix.weparty.module.room.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class RoomNoSelectMicOnMemberError : ApiError(ResourceHelper.getString(R.string.room_no_select_mic_on_member))
