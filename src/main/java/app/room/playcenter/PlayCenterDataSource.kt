package app.room.playcenter

import androidx.lifecycle.o00000O0_2
import com.lanlatix.weparty.module.room.data.RoomDiffItem

interface PlayCenterDataSource {

    fun getPlayCenterList(): o00000O0_2<List<RoomDiffItem>>

    fun getPlayCenterData(uid: Long, visible: Boolean = false)

    fun refreshPlayCenter()
}
