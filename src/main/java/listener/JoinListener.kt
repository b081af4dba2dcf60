package listener

/**
 * Listener of the room SDK's join controller (JoinController).
 */
interface JoinListener : RoomFlowListener
