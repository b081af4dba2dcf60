package app.room.model

/**
 *
 * @Description:     房间内通知
 *
 */
interface Notify
