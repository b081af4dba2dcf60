package listener

import android.os.Bundle
import com.lanlatix.weparty.room.data.RoomNotifyType

/** A tap on a headline's button: the broadcast's type and what it carries (room id, deep link). */
interface HeadlineOpListener {
    fun onHeadlineRightBtnClick(type: RoomNotifyType, data: Bundle?)
}
