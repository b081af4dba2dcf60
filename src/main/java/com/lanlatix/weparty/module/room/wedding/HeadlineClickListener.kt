/*
 * Callback for a headline's action button; both arguments default to null.
 */
package com.lanlatix.weparty.module.room.wedding

import android.os.Bundle
import com.lanlatix.weparty.module.room.data.RoomNotifyType

interface HeadlineClickListener {
    fun onHeadlineClick(type: RoomNotifyType? = null, bundle: Bundle? = null)
}
