// Gift wall call of the server stand-in (see LocalServer): the gifts a user received, by gift id with their count,
// summed over GiftCalls' sends (remote.GiftHttpService.getUserGiftWall, read through module GiftModule).
package stubs.server

import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object GiftWallCalls {
    fun register() {
        handle("gift/user_gift_wall") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            val received = GiftCalls.sends.filter { uid in it.receivers }
            val wall = received.groupBy { it.giftId }
                .map { (giftId, sends) -> mapOf("giftId" to giftId, "count" to sends.sumOf { it.giftCount }) }
            ok(mapOf("seqId" to (received.maxOfOrNull { it.seq } ?: 0L), "userGiftWall" to wall))
        }
    }
}
