package callback

/**
 * The callback type of a room module (RoomModule) that a room service adds to its controllers.
 */
interface RoomCallback
