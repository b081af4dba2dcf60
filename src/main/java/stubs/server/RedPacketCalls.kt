// Room red packet calls of the server stand-in (see LocalServer): a user sends a packet of coins into a room (paid in
// WalletCalls' coins), split into equal shares (the last share takes what is left); each user of the room grabs one
// share at most, credited in coins. The paths are those of http.RedPacketHttpService (the code names none). A new
// packet is pushed to the room's members as NEW_REDPACKET (the room's open queue), a grab as GRAB_REDPACKET.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RedPacketCalls {

    private const val COIN: Byte = 0
    private const val INVALID = 506
    private const val CURRENCY_NOT_ENOUGH = 518
    private const val GRAB_COMPLETE = 911
    private const val HAS_GRABBED = 912

    class Grab(val uid: Long, val coins: Int, val time: Long)

    class Packet(val id: String, val roomId: Long, val sender: Long, val coins: Int, val maxGrab: Int, val time: Long) {
        /** In grab order. */
        val grabs = ArrayList<Grab>()
        var refunded = 0
    }

    private val seq = AtomicLong(1)

    /** roomId -> the packets sent into the room, oldest first. */
    val packets = ConcurrentHashMap<Long, CopyOnWriteArrayList<Packet>>()

    private fun findPacket(id: String?): Packet? = packets.values.asSequence().flatten().firstOrNull { it.id == id }

    private fun info(p: Packet, uid: Long): Map<String, Any?> = synchronized(p) {
        val sender = LocalServer.state.accounts[p.sender]
        mapOf(
            "redPacketId" to p.id, "sender" to p.sender, "maxGrabNum" to p.maxGrab, "grabedNum" to p.grabs.size,
            "coinValue" to p.coins, "coinGrabedValue" to p.grabs.sumOf { it.coins }, "redPacketTime" to p.time,
            "senderNick" to sender?.name.orEmpty(), "senderUrlImg" to sender?.url.orEmpty(),
            "isMeOpen" to p.grabs.any { it.uid == uid }
        )
    }

    private fun record(p: Packet, g: Grab, best: Boolean): Map<String, Any?> {
        val grabber = LocalServer.state.accounts[g.uid]
        return mapOf(
            "redPacketId" to p.id, "grabId" to "${p.id}-${g.uid}", "grabUid" to g.uid, "grabCoin" to g.coins.toString(),
            "grabTime" to g.time, "bestGrab" to best, "redPacketSender" to p.sender,
            "grabUrlImg" to grabber?.url.orEmpty(), "grabNick" to grabber?.name.orEmpty()
        )
    }

    /** The room's packets that still have shares left. */
    private fun openQueue(roomId: Long): List<Packet> =
        packets[roomId].orEmpty().filter { synchronized(it) { it.grabs.size < it.maxGrab } }

    fun register() {
        // red_packet/send: { roomId, coinValue, maxGrabNum } -> { id }; the coins are taken from the sender
        handle("red_packet/send") { call ->
            val uid = call.session!!.uid
            val roomId = call.long("roomId") ?: return@handle fail(INVALID, "no room")
            val coins = call.int("coinValue") ?: 0
            val maxGrab = call.int("maxGrabNum") ?: 0
            if (coins <= 0 || maxGrab <= 0 || coins < maxGrab) return@handle fail(INVALID, "invalid red packet")
            if (!WalletCalls.debit(uid, COIN, coins)) return@handle fail(CURRENCY_NOT_ENOUGH, "not enough coins")
            val packet = Packet("rp${seq.getAndIncrement()}", roomId, uid, coins, maxGrab, System.currentTimeMillis())
            packets.getOrPut(roomId) { CopyOnWriteArrayList() }.add(packet)
            for (member in RoomCalls.membersOf(roomId)) {
                LocalServer.push(member, "NEW_REDPACKET", mapOf(
                    "seqId" to System.currentTimeMillis(), "roomID" to roomId, "redPackets" to openQueue(roomId).map { info(it, member) }
                ))
            }
            HeadlineCalls.broadcastRedPacket(roomId, info(packet, uid))
            ok(mapOf("id" to packet.id))
        }
        // red_packet/queue: { roomId } -> { packets } with shares left, oldest first
        handle("red_packet/queue") { call ->
            val uid = call.session!!.uid
            ok(mapOf("packets" to openQueue(call.long("roomId") ?: 0L).map { info(it, uid) }))
        }
        // red_packet/grab: { redPacketId, roomId } -> { record } of the caller's share, credited in coins
        handle("red_packet/grab") { call ->
            val uid = call.session!!.uid
            val packet = findPacket(call.str("redPacketId")) ?: return@handle fail(INVALID, "no such red packet")
            val (grab, best) = synchronized(packet) {
                if (packet.grabs.any { it.uid == uid }) return@handle fail(HAS_GRABBED, "already grabbed")
                if (packet.grabs.size >= packet.maxGrab) return@handle fail(GRAB_COMPLETE, "all grabbed")
                val share = packet.coins / packet.maxGrab
                val coins = if (packet.grabs.size == packet.maxGrab - 1) packet.coins - share * (packet.maxGrab - 1) else share
                val g = Grab(uid, coins, System.currentTimeMillis())
                packet.grabs.add(g)
                g to (packet.grabs.maxByOrNull { it.coins } === g)
            }
            WalletCalls.credit(uid, COIN, grab.coins)
            val rec = record(packet, grab, best)
            val grabber = LocalServer.state.accounts[uid]
            val sender = LocalServer.state.accounts[packet.sender]
            for (member in RoomCalls.membersOf(packet.roomId)) {
                LocalServer.push(member, "GRAB_REDPACKET", mapOf(
                    "seqId" to System.currentTimeMillis(), "roomId" to packet.roomId, "newRecord" to rec,
                    "graberUserInfo" to mapOf("uid" to uid, "name" to grabber?.name.orEmpty(), "url" to grabber?.url.orEmpty()),
                    "packetSenderUserInfo" to mapOf("uid" to packet.sender, "name" to sender?.name.orEmpty(), "url" to sender?.url.orEmpty())
                ))
            }
            ok(mapOf("record" to rec))
        }
        // red_packet/grab_records: { roomId, redPacketId } -> { info, records } of the packet
        handle("red_packet/grab_records") { call ->
            val uid = call.session!!.uid
            val packet = findPacket(call.str("redPacketId")) ?: return@handle fail(INVALID, "no such red packet")
            val records = synchronized(packet) {
                val most = packet.grabs.maxOfOrNull { it.coins }
                packet.grabs.map { record(packet, it, it.coins == most) }
            }
            ok(mapOf("info" to info(packet, uid), "records" to records))
        }
        // red_packet/history: { roomId } -> { records } of the packets sent into the room, newest first
        handle("red_packet/history") { call ->
            val roomId = call.long("roomId") ?: 0L
            ok(mapOf("records" to packets[roomId].orEmpty().reversed().map { p ->
                val sender = LocalServer.state.accounts[p.sender]
                mapOf(
                    "redPacketId" to p.id, "sender" to p.sender, "senderNick" to sender?.name.orEmpty(),
                    "senderUrlImg" to sender?.url.orEmpty(), "sendTs" to p.time, "refundCoin" to p.refunded, "roomId" to roomId
                )
            }))
        }
    }
}
