package roomclosetip

/**
 * The choice made in the room close tip dialog: leave the room, or keep it minimized.
 */
interface RoomCloseListener {

    fun onRoomCloseClick()

    fun onRoomMinimizeClick()
}
