/*
 * Callback for a headline's right button, where both the notify type and the extra bundle default
 * to null.
 */
package app.level.callback

import android.os.Bundle
import com.lanlatix.weparty.module.room.data.RoomNotifyType

interface HeadlineRightListener {
    fun onHeadlineRightBtnClick(type: RoomNotifyType? = null, bundle: Bundle? = null)
}
