package listener

import decor.RoomGiftSpeedupDecor

/**
 * Listener of EnterEffectManager: the room entries whose effects are due, and the gift speed-up decor sent with
 * the current user's own entry.
 */
interface EnterEffectListener {

    fun onTransferRecord(record: roomenter.TransferRecord)

    fun onSpeedUpDecor(decor: RoomGiftSpeedupDecor)
}
