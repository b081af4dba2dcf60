/*
 * Callback for headline button clicks, with an optional notify type and extra data.
 */
package com.lanlatix.weparty.module.game.rocket.effect

import android.os.Bundle
import com.lanlatix.weparty.module.room.data.RoomNotifyType

interface HeadlineOpListener {
    fun onHeadlineBtnClick(type: RoomNotifyType? = null, data: Bundle? = null)
}
