package playcenterlistener

import app.room.entrance.RoomPlayCenterEntrance

/** A click on a play center entrance cell. */
interface EntranceClickListener {
    fun onEntranceClick(data: RoomPlayCenterEntrance)
}
