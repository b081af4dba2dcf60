/*
 * Turns an incoming GiftSendNotify and its resolved GiftInfo into a GiftNotify, then broadcasts it
 * to the manager's listeners through a GiftNotifyAction. Sender, sequence, room and a copied
 * receiver list come from the incoming notify. createTime and messageId are stamped locally when
 * the notify is built.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.GiftNotify
import com.lanlatix.weparty.gift.data.GiftSendNotify
import java.util.Random

internal fun GiftManager.sendGiftNotifyToListeners(
    sendGiftNotify: GiftSendNotify,
    giftInfo: GiftInfo,
    receiveNotifyTime: Long
) {
    // The messageId example: a nanoTime of 1000 plus sequence 5 plus nextInt(10), which ranges
    // over 0..9, gives a value from 1005 to 1014.
    val giftNotify = GiftNotify(
        senderUid = sendGiftNotify.senderUid,
        sequence = sendGiftNotify.sequence,
        receiverUids = sendGiftNotify.receiverUids.toList(),
        giftInfo = giftInfo,
        roomId = sendGiftNotify.roomId,
        createTime = System.currentTimeMillis(),
        // nano time plus sequence plus a small random offset keeps ids apart
        messageId = System.nanoTime() + sendGiftNotify.sequence + Random().nextInt(10),
        receiveNotifyTime = receiveNotifyTime
    )
    listeners.notifyListeners(GiftNotifyAction(giftNotify))
}
