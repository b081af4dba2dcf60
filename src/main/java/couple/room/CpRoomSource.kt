/*
 * Exposes a room id as LiveData and lets callers set it.
 */
package couple.room

import androidx.lifecycle.LiveData

interface CpRoomSource {

    fun getRoomIdLiveData(): LiveData<Long>

    fun setRoomId(roomId: Long)
}
