// Backpack calls of the server stand-in (see LocalServer): each user's package items, sending and using them, and
// custom IDs sent as gifts, which the receiver takes or turns down. The names are the uris of
// backpackapi.BackpackHttpService; a custom ID offered to a user is pushed as GIFT_GOOD_ID_NOTIFY.
package stubs.server

import com.google.gson.JsonArray
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object BackpackCalls {

    // ServerCode of the program: GOOD_INVALID, GIFT_GOOD_ID_OCCUPY
    private const val GOOD_INVALID = 916
    private const val GOOD_ID_OCCUPY = 917

    // GiftGoodIdOpType codes
    private const val OP_RECEIVE = 1
    private const val OP_REJECT = 2

    /** One package item as UserPackageInfo reads it. */
    class Item(val id: Long, val type: Int, val linkId: Int, val value: Long, var num: Int, val img: String, val goodsType: Int?) {
        val scaleRatio = 1.0f
    }

    /** A custom ID (goodId) that sender sends to receiver for value seconds, waiting for the receiver's answer. */
    class GoodIdOffer(val id: Int, val sender: Long, val receiver: Long, val name: String, val goodId: Long, val value: Long)

    /** uid -> the user's package items. */
    val packages = ConcurrentHashMap<Long, MutableList<Item>>()

    /** Offers not answered yet, by id. */
    val offers = ConcurrentHashMap<Int, GoodIdOffer>()

    /** uid -> the custom IDs the user took. */
    val goodIds = ConcurrentHashMap<Long, MutableSet<Long>>()

    private val offerSeq = AtomicInteger(0)

    fun itemsOf(uid: Long): MutableList<Item> = packages.getOrPut(uid) { mutableListOf() }

    /** Offers goodId from sender to receiver and tells the receiver's app (GIFT_GOOD_ID_NOTIFY). */
    fun offerGoodId(sender: Long, receiver: Long, name: String, goodId: Long, seconds: Long): GoodIdOffer {
        val offer = GoodIdOffer(offerSeq.incrementAndGet(), sender, receiver, name, goodId, seconds)
        offers[offer.id] = offer
        LocalServer.push(receiver, "GIFT_GOOD_ID_NOTIFY", offer)
        return offer
    }

    private fun taken(goodId: Long) = goodIds.values.any { goodId in it }

    /** Takes count of the item off from's package; false when the item is not there or too few are left. */
    private fun spend(from: Long, id: Long, count: Int): Item? {
        val items = itemsOf(from)
        synchronized(items) {
            val item = items.firstOrNull { it.id == id } ?: return null
            if (count <= 0 || item.num < count) return null
            item.num -= count
            if (item.num == 0) items.remove(item)
            return item
        }
    }

    private fun give(to: Long, item: Item, count: Int) {
        val items = itemsOf(to)
        synchronized(items) {
            val same = items.firstOrNull { it.type == item.type && it.linkId == item.linkId }
            if (same != null) same.num += count else items.add(Item(item.id + to, item.type, item.linkId, item.value, count, item.img, item.goodsType))
        }
    }

    fun register() {
        handle("BACKPACK_GET_USER_PACKAGES") { call ->
            // scene: where the list shows (1: the gift panel's backpack page; none: the backpack screen); the caller's own items
            ok(itemsOf(call.session!!.uid).toList())
        }

        // The receiver's answer: receiving makes the ID the receiver's (unless someone took it meanwhile).
        handle("BACKPACK_OPERATE_GIFT_GOOD_ID") { call ->
            val uid = call.session!!.uid
            val offer = offers[call.int("id") ?: 0]
            if (offer == null || offer.receiver != uid) return@handle fail(GOOD_INVALID, "no such custom id offer")
            when (call.int("op")) {
                OP_RECEIVE -> {
                    if (taken(offer.goodId)) return@handle fail(GOOD_ID_OCCUPY, "custom id already in use")
                    goodIds.getOrPut(uid) { mutableSetOf() }.add(offer.goodId)
                }
                OP_REJECT -> Unit
                else -> return@handle fail(LocalServer.CODE_INVALID_PARAM, "unknown op")
            }
            offers.remove(offer.id)
            ok()
        }

        // One item to one receiver; to oneself it is used. A custom-ID item sent on becomes an offer of goodId.
        handle("BACKPACK_SEND_PACKAGE") { call ->
            val uid = call.session!!.uid
            val receiver = call.long("receiver") ?: uid
            val count = call.long("count")?.toInt() ?: 1
            val goodId = call.long("goodId")
            if (goodId != null && taken(goodId)) return@handle fail(GOOD_ID_OCCUPY, "custom id already in use")
            val item = spend(uid, call.long("id") ?: 0L, count) ?: return@handle fail(GOOD_INVALID, "not in the backpack")
            when {
                goodId != null && receiver == uid -> goodIds.getOrPut(uid) { mutableSetOf() }.add(goodId)
                goodId != null -> offerGoodId(uid, receiver, goodId.toString(), goodId, item.value)
                receiver != uid -> give(receiver, item, count)
            }
            ok()
        }

        // A package gift to each receiver: count of the item for each one.
        handle("BACKPACK_SEND_GIFT") { call ->
            val uid = call.session!!.uid
            val receivers = (call.body.get("receivers") as? JsonArray)?.map { it.asLong } ?: emptyList()
            val count = call.int("count") ?: 0
            if (receivers.isEmpty()) return@handle fail(LocalServer.CODE_INVALID_PARAM, "no receivers")
            val items = itemsOf(uid)
            val item = synchronized(items) {
                items.firstOrNull { it.linkId == call.int("gid") && it.type == call.int("category") }
            } ?: return@handle fail(GOOD_INVALID, "not in the backpack")
            spend(uid, item.id, count * receivers.size) ?: return@handle fail(GOOD_INVALID, "not enough in the backpack")
            receivers.forEach { give(it, item, count) }
            ok()
        }

        // The oldest offer waiting for the caller, or none.
        handle("BACKPACK_CHECK_GIFT_GOOD_ID") { call ->
            val uid = call.session!!.uid
            ok(offers.values.filter { it.receiver == uid }.minByOrNull { it.id })
        }
    }
}
