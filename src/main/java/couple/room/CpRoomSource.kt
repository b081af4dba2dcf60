package couple.room

import androidx.lifecycle.o00000O0_2

/**
 * Holds one room id: read through the returned holder, written with setRoomId.
 */
interface CpRoomSource {

    fun getRoomIdLiveData(): o00000O0_2<Long>

    fun setRoomId(roomId: Long)
}
