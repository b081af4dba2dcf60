package protocol

/**
 * A notify of the joined room that the join controller hands to its subscribers by uri (subscribeRoomNotify): the
 * room notifies of app.room.model.
 */
typealias RoomNotify = app.room.model.Notify
