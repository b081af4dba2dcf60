/*
 * Play-center items are exposed as observable LiveData, while the two other methods return
 * nothing; visible defaults to false.
 */
package app.room.playcenter

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.room.data.RoomDiffItem

interface PlayCenterDataSource {

    fun getPlayCenterList(): LiveData<List<RoomDiffItem>>

    fun getPlayCenterData(uid: Long, visible: Boolean = false)

    fun refreshPlayCenter()
}
