package context

/**
 * What each controller of the room SDK is given: the room service that holds it (BaseRoomService).
 */
typealias RoomContext = com.lanlatix.frame.room.service.impl.BaseRoomService
