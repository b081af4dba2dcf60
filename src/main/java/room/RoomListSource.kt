/*
 * Callers trigger getRoomList and observe the loaded result through roomList.
 */
package room

import androidx.lifecycle.LiveData
import app.common.Result2

interface RoomListSource {
    val roomList: LiveData<Result2<Long>>

    fun getRoomList(isFirstPage: Boolean, totalRoomNumber: String = "")
}
