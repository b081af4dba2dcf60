package listener

import com.lanlatix.weparty.module.room.data.RoomDiffItem

/** Told each list the play center manager rebuilds (on the UI dispatcher). */
interface PlayCenterDataListener {
    fun onPlayCenterDataChanged(dataList: List<RoomDiffItem>)
}
