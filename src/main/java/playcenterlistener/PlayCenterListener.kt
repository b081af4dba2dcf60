package playcenterlistener

import app.room.entrance.RoomActivityToolEntrance

/** A click on a play center activity tool cell. */
interface PlayCenterListener {
    fun onEntranceClick(data: RoomActivityToolEntrance)
}
