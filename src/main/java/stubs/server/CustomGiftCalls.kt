// Custom gift calls of the server stand-in (see LocalServer): each user's own custom gift, as the custom gift config
// gives it beside the catalogue's custom gifts (GiftCalls); an upload makes it (or, with its id, modifies it, spending
// one of its modifications) and puts it under review; buying a modification and renewing take the user's coins
// (WalletCalls). The prices (modifyPrice, the renewal options: a price to the days it adds) are the stand-in's own; no
// file gives them. The paths are those of remote.GiftHttpService.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object CustomGiftCalls {

    private const val COIN: Byte = 0
    private const val INVALID = 506
    private const val CURRENCY_NOT_ENOUGH = 518
    private const val DAY = 86_400_000L
    private const val MODIFY_PRICE = 100
    private val RENEWALS = mapOf(500L to 7L, 1800L to 30L)

    /** GiftType.CUSTOM: the catalogue's gifts of this type are the gifts the config lists (giftList, the Custom tab's). */
    private const val CUSTOM = 1

    /** GiftInfo's status: 0 under review, 2 approved, 3 rejected. */
    const val REVIEWING = 0
    const val APPROVED = 2

    /** A user's custom gift (resourceId: its id; animType: 1 SVGA, 2 MP4 as the app sends it; type 1: GiftType.CUSTOM). */
    class Gift(val resourceId: Long, val uid: Long) {
        // the fields GiftInfo must hold (@Must), or the app reads the gift as none
        val type = 1
        val name = ""
        val price = 0
        val version = 1L
        val level = 0
        val sort = resourceId
        var iconUrl = ""
        var packageUrl = ""
        var animType = 0
        var status = REVIEWING
        var updateNum = 0L
        var expireTime = 0L
    }

    /** An upload as the app sent it. */
    class Upload(val uid: Long, val type: Int, val resourceUrl: String?, val thumbUrl: String?, val id: Long?)

    /** Each user's custom gift, by uid. */
    val gifts = ConcurrentHashMap<Long, Gift>()
    val uploads = CopyOnWriteArrayList<Upload>()
    private val ids = AtomicLong(10_001)

    /** The review's outcome: the gift approved for days, with modifications left. */
    fun approve(uid: Long, days: Long, updateNum: Long) = gifts.getValue(uid).apply {
        status = APPROVED
        expireTime = System.currentTimeMillis() + days * DAY
        this.updateNum = updateNum
    }

    private fun mine(call: LocalServer.Call): Gift? =
        gifts[call.session!!.uid]?.takeIf { it.resourceId == call.long("resourceId") }

    fun register() {
        handle("gift/custom_config") { call ->
            ok(mapOf("userLevel" to 0, "giftList" to GiftCalls.gifts.filter { it.type == CUSTOM },
                "myGiftInfo" to gifts[call.session!!.uid], "modifyPrice" to MODIFY_PRICE, "renewalConfig" to RENEWALS))
        }
        // type, resourceUrl (the app sends the cover here), thumbUrl (the effect), id (the gift modified; none for a new one)
        handle("gift/custom_upload") { call ->
            val uid = call.session!!.uid
            val id = call.long("id")
            val gift = if (id == null) {
                gifts[uid]?.let { return@handle fail(INVALID, "has a custom gift") }
                Gift(ids.getAndIncrement(), uid).also { gifts[uid] = it }
            } else {
                val gift = gifts[uid]?.takeIf { it.resourceId == id } ?: return@handle fail(INVALID, "no such gift")
                if (gift.updateNum <= 0) return@handle fail(INVALID, "no modification left")
                gift.apply { updateNum-- }
            }
            uploads.add(Upload(uid, call.int("type") ?: 0, call.str("resourceUrl"), call.str("thumbUrl"), id))
            gift.animType = call.int("type") ?: 0
            call.str("resourceUrl")?.let { gift.iconUrl = it }
            call.str("thumbUrl")?.let { gift.packageUrl = it }
            gift.status = REVIEWING
            ok()
        }
        handle("gift/custom_buy_update") { call ->
            val gift = mine(call) ?: return@handle fail(INVALID, "no such gift")
            if (!WalletCalls.debit(gift.uid, COIN, MODIFY_PRICE, "custom gift")) return@handle fail(CURRENCY_NOT_ENOUGH, "not enough coins")
            gift.updateNum++
            ok()
        }
        // time: the renewal option, by its price
        handle("gift/custom_renew") { call ->
            val gift = mine(call) ?: return@handle fail(INVALID, "no such gift")
            val price = call.long("time") ?: 0L
            val days = RENEWALS[price] ?: return@handle fail(INVALID, "no such renewal")
            if (!WalletCalls.debit(gift.uid, COIN, price.toInt(), "custom gift")) return@handle fail(CURRENCY_NOT_ENOUGH, "not enough coins")
            gift.expireTime = maxOf(gift.expireTime, System.currentTimeMillis()) + days * DAY
            ok()
        }
    }
}
