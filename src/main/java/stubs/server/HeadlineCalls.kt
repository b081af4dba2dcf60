// Headline pushes of the server stand-in (see LocalServer): each gift sent in a room (GiftCalls' gift/send) is
// broadcast to every user as GLOBAL_ROOM_BROADCAST with broadcastUri GIFT_SEND_NOTIFY, the runway headline of
// headline.HeadlineManager, carrying the sender's and receivers' info.
package stubs.server

import java.util.concurrent.atomic.AtomicLong

object HeadlineCalls {

    private val seq = AtomicLong(1)

    fun broadcastGift(send: GiftCalls.Send) {
        val state = LocalServer.state
        val users = (send.receivers + send.sender).mapNotNull { uid -> state.accounts[uid]?.let { uid to it } }.toMap()
        val notify = mapOf(
            "seqid" to seq.getAndIncrement(), "broadcastUri" to "GIFT_SEND_NOTIFY",
            "giftSendNotify" to mapOf("roomId" to send.roomId, "senderUid" to send.sender, "receiverUids" to send.receivers,
                "giftId" to send.giftId, "giftCount" to send.giftCount, "userInfoMap" to users)
        )
        state.accounts.keys.forEach { LocalServer.push(it, "GLOBAL_ROOM_BROADCAST", notify) }
    }
}
