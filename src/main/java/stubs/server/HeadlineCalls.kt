// Headline pushes of the server stand-in (see LocalServer): each gift sent in a room (GiftCalls' gift/send) is
// broadcast to every user as GLOBAL_ROOM_BROADCAST with broadcastUri GIFT_SEND_NOTIFY, the runway headline of
// headline.HeadlineManager, carrying the sender's and receivers' info. A red packet sent in a room (RedPacketCalls'
// red_packet/send) goes out as NEW_REDPACKET with the packet, a user lifting another's level (LevelCalls'
// level/up_other) as URI_LEVEL_UP_OTHER_NOTIFY with both users and the new level, a gift sent to a user's wish
// (BriroNixCalls' GIFT_WISH_SEND) as RAMADAN_GIFT_SEND_NOTIFY with the sender and the helps the wish has had, a
// family's room on top (FamilyCalls' broadcastTopRoom) as FAMILY_TOP_ROOM with the family's notice.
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

    fun broadcastRedPacket(roomId: Long, packet: Map<String, Any?>) = broadcast("NEW_REDPACKET",
        "roomRedPacketQueueNotify" to mapOf("seqId" to seq.get(), "roomID" to roomId, "redPackets" to listOf(packet)))

    fun broadcastLevelUp(uid: Long, otherUid: Long, level: Int) {
        val user = LocalServer.state.accounts[uid]
        val other = LocalServer.state.accounts[otherUid]
        broadcast("URI_LEVEL_UP_OTHER_NOTIFY", "levelUpOtherNotify" to mapOf(
            "uid" to uid, "name" to user?.name.orEmpty(), "avatar" to user?.url.orEmpty(), "level" to level,
            "otherUid" to otherUid, "otherName" to other?.name.orEmpty(), "otherAvatar" to other?.url.orEmpty()))
    }

    fun broadcastWishHelp(uid: Long, totalNum: Int) {
        val user = LocalServer.state.accounts[uid]
        broadcast("RAMADAN_GIFT_SEND_NOTIFY", "ramadanGiftSendNotify" to mapOf("seqId" to seq.get(), "uid" to uid,
            "name" to user?.name.orEmpty(), "avatar" to user?.url.orEmpty(), "totalNum" to totalNum))
    }

    fun broadcast(uri: String, payload: Pair<String, Any?>) {
        val notify = mapOf("seqid" to seq.getAndIncrement(), "broadcastUri" to uri, payload)
        LocalServer.state.accounts.keys.forEach { LocalServer.push(it, "GLOBAL_ROOM_BROADCAST", notify) }
    }
}
