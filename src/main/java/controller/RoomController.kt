package controller

/**
 * One controller of the room SDK (join, attributes, members, seats, device) with its listeners.
 */
interface RoomController<L> {

    fun addListener(l: L)

    fun removeListener(l: L)
}
