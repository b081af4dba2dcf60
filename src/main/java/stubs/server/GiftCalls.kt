// Gift calls of the server stand-in (see LocalServer): the gift catalogue (by id, with each gift's price in coins, its
// version and, for two of them, an effect file; gift/infos answers the gifts of a set of ids), and sending a gift in a
// room: giftCount of the gift to each receiver, paid from the sender's coins (WalletCalls); each receiver is credited
// the gift's worth in diamonds.
// A send is pushed to the room's members as GIFT_SEND_NOTIFY and, per receiver, as a send_gift chat message. The paths are those of remote.GiftHttpService.
// A treasure gift (one with a rewardType) also opens a treasure packet of half its worth in the room (TreasureGiftCalls).
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object GiftCalls {

    private const val COIN: Byte = 0
    private const val DIAMOND: Byte = 1
    private const val INVALID = 506
    private const val CURRENCY_NOT_ENOUGH = 518
    private const val EFFECTS = "https://resource.domain-six.example/gift/effect"

    /**
     * A gift as GiftInfo reads it (resourceId: its id; type 0: a normal gift, status 1: online; packageUrl: its effect
     * file, none for a gift without an animation; animType: 1 SVGA, 2 MP4, EffectAnimType's).
     */
    class Gift(val id: Long, val name: String, val price: Int, val iconUrl: String, val version: Long = 1,
               val type: Int = 0, val status: Int = 1, val animType: Int = 0, val level: Int = 0, val sort: Long = id,
               val rewardType: Int? = null, val packageUrl: String = "") {
        val resourceId: Long = id
    }

    /** A gift sent in a room. */
    class Send(val roomId: Long, val sender: Long, val giftId: Long, val giftCount: Int, val receivers: List<Long>, val seq: Long)

    /** The catalogue, in panel order. */
    val gifts = CopyOnWriteArrayList<Gift>(listOf(
        Gift(1, "Rose", 1, "https://img.example/gift/rose.png"),
        // effect files on the program's resource domain, which the storage stand-in (OssCalls) answers
        Gift(2, "Heart", 10, "https://img.example/gift/heart.png", animType = 1, packageUrl = "$EFFECTS/heart.svga"),
        Gift(3, "Car", 100, "https://img.example/gift/car.png", animType = 2, packageUrl = "$EFFECTS/car.mp4"),
        Gift(4, "Treasure", 500, "https://img.example/gift/treasure.png", rewardType = 0),
    ))

    /** The sends, oldest first. */
    val sends = CopyOnWriteArrayList<Send>()

    private val seq = AtomicLong(1)

    fun register() {
        // giftList: the ids and versions the app holds; answers the whole catalogue, each gift at its version (the app
        // compares the versions itself, and each gift page lists what this call answers: GiftManager.getGifts)
        handle("gift/list") { ok(mapOf("giftList" to gifts)) }
        // the body: the set of gift ids asked for; answers the catalogue's gifts among them
        handle("gift/infos") { call ->
            val ids = call.body.getAsJsonArray("list")?.map { it.asLong }.orEmpty().toSet()
            ok(gifts.filter { it.id in ids })
        }
        handle("gift/info") { call ->
            val gift = gifts.firstOrNull { it.id == call.long("giftId") } ?: return@handle fail(INVALID, "no such gift")
            ok(gift)
        }
        // roomId, giftId, giftCount, uid (the receivers), combo
        handle("gift/send") { call ->
            val uid = call.session!!.uid
            val roomId = call.long("roomId") ?: return@handle fail(INVALID, "no room")
            val gift = gifts.firstOrNull { it.id == call.long("giftId") } ?: return@handle fail(INVALID, "no such gift")
            val count = call.int("giftCount") ?: 1
            val receivers = call.body.getAsJsonArray("uid")?.map { it.asLong }.orEmpty()
            if (count <= 0 || receivers.isEmpty()) return@handle fail(INVALID, "no receiver")
            if (!WalletCalls.debit(uid, COIN, gift.price * count * receivers.size, gift.name)) {
                return@handle fail(CURRENCY_NOT_ENOUGH, "not enough coins")
            }
            receivers.forEach { WalletCalls.receive(it, uid, gift.id, gift.price * count) }
            val send = Send(roomId, uid, gift.id, count, receivers, seq.getAndIncrement())
            sends.add(send)
            gift.rewardType?.let { TreasureGiftCalls.open(roomId, uid, gift.price * count * receivers.size / 2, 5, it) }
            val notify = mapOf("roomId" to roomId, "giftId" to gift.id, "senderUid" to uid, "sequence" to send.seq,
                "receiverUids" to receivers, "giftCount" to count)
            RoomCalls.membersOf(roomId).forEach { LocalServer.push(it, "GIFT_SEND_NOTIFY", notify) }
            receivers.forEach { RoomCalls.broadcastChat(roomId, uid, "send_gift", LocalServer.gson.toJson(mapOf("type" to "send_gift",
                "roomId" to roomId, "fromUser" to RoomCalls.memberOf(uid), "toUser" to RoomCalls.memberOf(it), "giftIconUrl" to gift.iconUrl, "giftCount" to count))) }
            HeadlineCalls.broadcastGift(send)
            ok()
        }
    }
}
