// Gift wish (BriroNix) calls of the server stand-in (see LocalServer): the gifts a user may wish for, the user's wish
// list and its status, making a wish and helping another user's wish come true. The names are the socket uris of
// http.BriroNixHttpService.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object BriroNixCalls {

    // BriroNixStatus codes (of a user's wish list and of each gift on it)
    const val UN_WISH = 0
    const val WISHED = 1
    const val COMPLETED = 2

    /** A gift on a wish list, as BriroNix reads it. */
    class Wish(val giftId: Long, val img: String) {
        var status = UN_WISH
    }

    /** A user's wish list, as UserBriroNixInfo reads it. */
    class WishList(val giftWishes: List<Wish>) {
        var status = UN_WISH
    }

    /** The gifts a user may wish for: giftId -> picture. */
    val offered = linkedMapOf(1L to "https://img.example/gift1.png", 2L to "https://img.example/gift2.png",
        3L to "https://img.example/gift3.png", 4L to "https://img.example/gift4.png", 5L to "https://img.example/gift5.png")

    /** uid -> the user's wish list. */
    val lists = ConcurrentHashMap<Long, WishList>()

    /** (uid, giftId) -> how many helps the wished gift has had. */
    val helps = ConcurrentHashMap<Pair<Long, Long>, Int>()

    fun wishListOf(uid: Long): WishList = lists.getOrPut(uid) { WishList(offered.map { (id, img) -> Wish(id, img) }) }

    fun register() {
        handle("GIFT_WISH_GET_USER_INFO") { call -> ok(wishListOf(call.long("uid") ?: call.session!!.uid)) }
        // giftIds: the gifts the user wishes for (the others stay un-wished)
        handle("GIFT_WISH_SUBMIT") { call ->
            val ids = call.body.getAsJsonArray("giftIds")?.map { it.asLong }.orEmpty()
            val list = wishListOf(call.session!!.uid)
            synchronized(list) {
                if (list.status != UN_WISH) return@handle fail(LocalServer.CODE_INVALID_PARAM, "already wished")
                if (ids.isEmpty() || ids.any { id -> list.giftWishes.none { it.giftId == id } }) {
                    return@handle fail(LocalServer.CODE_INVALID_PARAM, "no such gift")
                }
                list.giftWishes.filter { it.giftId in ids }.forEach { it.status = WISHED }
                list.status = WISHED
            }
            ok()
        }
        // giftId, receiver, roomId: one help for the receiver's wished gift; answers the helps it has had
        handle("GIFT_WISH_SEND") { call ->
            val receiver = call.long("receiver") ?: 0L
            val giftId = call.long("giftId") ?: 0L
            val wish = lists[receiver]?.giftWishes?.firstOrNull { it.giftId == giftId && it.status == WISHED }
                ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no such wish")
            val total = helps.merge(receiver to wish.giftId, 1) { a, b -> a + b }!!
            HeadlineCalls.broadcastWishHelp(call.session!!.uid, total)
            ok(mapOf("totalNum" to total))
        }
    }
}
