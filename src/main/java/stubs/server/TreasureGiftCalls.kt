// Gift treasure calls of the server stand-in (see LocalServer): a treasure gift sent in a room (GiftCalls) opens a
// packet of coins there; each user may grab it once until maxGrabNum users have, the coins shared out equally (the last
// grab takes the rest) and paid into the grabber's coins (WalletCalls). The room's open packets are pushed to its
// members as NEW_BOXGIFT, each grab as GRAB_BOXGIFT. The paths are those of remote.GiftHttpService.
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object TreasureGiftCalls {

    private const val COIN: Byte = 0
    private const val INVALID = 506
    private const val GRAB_COMPLETE = 911
    private const val HAS_GRABBED = 912

    class Grab(val uid: Long, val coin: Int, val time: Long = System.currentTimeMillis())

    class Packet(val id: String, val roomId: Long, val sender: Long, val value: Int, val maxGrabNum: Int, val rewardType: Int) {
        val time = System.currentTimeMillis()
        val grabs = CopyOnWriteArrayList<Grab>()
    }

    /** Every packet opened, oldest first. */
    val packets = CopyOnWriteArrayList<Packet>()

    private val seq = AtomicLong(1)

    /** Opens a packet of value coins in the room, for maxGrabNum users, and tells the room's members. */
    fun open(roomId: Long, sender: Long, value: Int, maxGrabNum: Int, rewardType: Int = 0): Packet {
        val packet = Packet("p${seq.getAndIncrement()}", roomId, sender, value, maxGrabNum, rewardType)
        packets.add(packet)
        val notify = mapOf("roomId" to roomId, "packets" to openIn(roomId).map(::info))
        RoomCalls.membersOf(roomId).forEach { LocalServer.push(it, "NEW_BOXGIFT", notify) }
        return packet
    }

    private fun openIn(roomId: Long) = packets.filter { it.roomId == roomId && it.grabs.size < it.maxGrabNum }

    private fun info(p: Packet): Map<String, Any> {
        val sender = LocalServer.state.accounts[p.sender]
        return mapOf("redPacketId" to p.id, "sender" to p.sender, "senderNick" to (sender?.name ?: ""),
            "senderUrlImg" to (sender?.url ?: ""), "maxGrabNum" to p.maxGrabNum, "grabedNum" to p.grabs.size,
            "coinGrabedValue" to p.grabs.sumOf { it.coin }, "coinValue" to p.value, "redPacketTime" to p.time,
            "rewardLevel" to 1, "rewardType" to p.rewardType, "rewardImg" to "", "rewardDynamicUrl" to "")
    }

    private fun records(p: Packet) = p.grabs.map {
        val grabber = LocalServer.state.accounts[it.uid]
        mapOf("packetId" to p.id, "grabId" to "${p.id}-${it.uid}", "grabUid" to it.uid, "grabNick" to (grabber?.name ?: ""),
            "grabUrlImg" to (grabber?.url ?: ""), "grabCoin" to it.coin, "grabTime" to it.time,
            "rewardType" to p.rewardType.toString(), "rewardImg" to "", "redPacketTime" to p.time)
    }

    private fun result(p: Packet) = mapOf("seqId" to p.grabs.size.toLong(), "redPacketInfo" to info(p), "grabRecord" to records(p))

    fun register() {
        // the open packets of the room the user is in
        handle("gift/treasure/room_packets") { call ->
            val uid = call.session!!.uid
            val room = LocalServer.state.rooms.values.firstOrNull { uid in RoomCalls.membersOf(it.roomId) }
            ok(mapOf("packets" to (room?.let { openIn(it.roomId) }.orEmpty()).map(::info)))
        }
        handle("gift/treasure/grab") { call ->
            val uid = call.session!!.uid
            val p = packets.firstOrNull { it.id == call.str("packetId") } ?: return@handle fail(INVALID, "no such packet")
            val coin = synchronized(p) {
                if (p.grabs.any { it.uid == uid }) return@handle fail(HAS_GRABBED, "already grabbed")
                if (p.grabs.size >= p.maxGrabNum) return@handle fail(GRAB_COMPLETE, "all grabbed")
                val left = p.value - p.grabs.sumOf { it.coin }
                (if (p.grabs.size == p.maxGrabNum - 1) left else p.value / p.maxGrabNum).also { p.grabs.add(Grab(uid, it)) }
            }
            WalletCalls.credit(uid, COIN, coin)
            val grab = mapOf("seqId" to p.grabs.size.toLong(), "roomId" to p.roomId,
                "newRecord" to records(p).first { it["grabUid"] == uid },
                "graberUserInfo" to mapOf("userInfo" to LocalServer.state.accounts[uid]),
                "packetSenderUserInfo" to mapOf("userInfo" to LocalServer.state.accounts[p.sender]))
            RoomCalls.membersOf(p.roomId).forEach { LocalServer.push(it, "GRAB_BOXGIFT", grab) }
            ok(result(p))
        }
        handle("gift/treasure/grab_records") { call ->
            val p = packets.firstOrNull { it.id == call.str("packetId") } ?: return@handle fail(INVALID, "no such packet")
            ok(result(p))
        }
    }
}
