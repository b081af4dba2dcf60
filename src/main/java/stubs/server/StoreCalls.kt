// Store calls of the server stand-in (see LocalServer): the goods on sale in the normal and the couple store, buying
// them with coins (WalletCalls' balances), the goods each user holds and the one of each kind in use, giving goods
// (a frame put in use is the user's avatar frame config, DecorCalls'), and custom IDs (their prices, buying one, who
// holds it); the goods given between two users (the couple showcase). The names are the paths of storeapi.StoreHttpService.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object StoreCalls {

    // ServerCode of the program: CURRENCY_NOT_ENOUGH, GOOD_ALREADY_SOLD, GOOD_INVALID, CANT_EXCHANGE_GOOD_ID
    private const val CURRENCY_NOT_ENOUGH = 518
    private const val GOOD_ALREADY_SOLD = 915
    private const val GOOD_INVALID = 916
    private const val CANT_EXCHANGE_GOOD_ID = 3012

    private const val COIN: Byte = 0

    // StoreGoodType codes of the four kinds a user's goods list holds
    private const val THEME = 0
    private const val FRAME = 1
    private const val CAR = 2
    private const val RING = 4

    // DecorType AVATAR_FRAME
    private const val AVATAR_FRAME = 0

    // GoodUseStatus, UserGoodOpType
    private const val UNUSED = 0
    private const val IN_USE = 1
    private const val OP_USE = 1

    /** One good on sale, as StoreGoodsInfo reads it; validPeriod in seconds, -1 for ever; its resource urls as set. */
    class Good(
        val id: Long, val goodsType: Int, val name: String, val goldCoins: Int, val validPeriod: Long,
        @Transient val storeType: Int = 0,
        val previewUrl: String = "", val url: String = "", val dynamicResourceUrl: String = ""
    ) {
        val payType = 2
        val currencyType = 0
    }

    /** One good a user holds, as UserGoodInfo reads it; expireTime is the seconds left, -1 for ever; the good's urls. */
    class Held(
        val uid: Long, val goodsId: Long, val goodsType: Int, var expireTime: Long,
        val previewUrl: String = "", val url: String = "", val dynamicResourceUrl: String = ""
    ) {
        var status = UNUSED
        val newAnimType = 0
        val scaleRatio = 1.0f
    }

    /** One price of a custom ID: coins for duration (milliseconds); discount 100 is the full price. */
    class IdPrice(val discountId: Long, val price: Int, val duration: Long, val discount: Int)

    /** A custom ID a user holds until expire (epoch milliseconds). */
    class UserGoodId(val goodId: Long, val uid: Long, val expire: Long)

    /** The goods on sale. */
    val goods = CopyOnWriteArrayList<Good>()

    /** uid -> the goods the user holds. */
    val held = ConcurrentHashMap<Long, MutableList<Held>>()

    /** custom ID -> its prices; an ID not here is not for sale. */
    val idPrices = ConcurrentHashMap<Long, List<IdPrice>>()

    /** uid -> the custom ID the user holds. */
    val userGoodIds = ConcurrentHashMap<Long, UserGoodId>()

    /** Gift content type -> the goods that go with it; and the goods a user can be given with a gift, by group. */
    val giftGoods = ConcurrentHashMap<Long, List<Map<String, Any?>>>()
    val giftGoodsWindow = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    /** One good given: who gave it to whom. */
    class Given(val fromUid: Long, val toUid: Long, val good: Good)

    /** The goods given, in order (store/gift_good); the couple showcase lists those between two users. */
    val given = CopyOnWriteArrayList<Given>()

    fun heldBy(uid: Long): MutableList<Held> = held.getOrPut(uid) { CopyOnWriteArrayList() }

    /** Puts good into uid's holdings, adding its period to one held already. */
    private fun give(uid: Long, good: Good) {
        val list = heldBy(uid)
        synchronized(list) {
            val old = list.firstOrNull { it.goodsId == good.id }
            when {
                old == null -> list.add(Held(uid, good.id, good.goodsType, good.validPeriod, good.previewUrl, good.url, good.dynamicResourceUrl))
                old.expireTime == -1L || good.validPeriod == -1L -> old.expireTime = -1
                else -> old.expireTime += good.validPeriod
            }
        }
    }

    /** The good of that kind uid has in use, null for none. */
    private fun inUse(uid: Long, goodsType: Int): Held? = heldBy(uid).firstOrNull { it.goodsType == goodsType && it.status == IN_USE }

    /** The effect file of the car uid has in use (its dynamicResourceUrl, as the car preview plays it), "" for none. */
    fun carInUse(uid: Long): String = inUse(uid, CAR)?.dynamicResourceUrl ?: ""

    /**
     * The user's avatar frame config (DecorCalls, DecorType AVATAR_FRAME, as AvatarFrame reads it): the urls of the frame
     * he has in use; none without one.
     */
    private fun wearFrame(uid: Long) {
        val frame = inUse(uid, FRAME)
        if (frame == null) DecorCalls.configsOf(uid).remove(AVATAR_FRAME)
        else DecorCalls.configsOf(uid)[AVATAR_FRAME] = LocalServer.gson.toJson(mapOf("url" to frame.url, "scaleRatio" to frame.scaleRatio,
            "newDynamicResourceUrl" to frame.dynamicResourceUrl, "newAnimType" to frame.newAnimType))
    }

    private fun heldByAnother(goodId: Long, uid: Long?) = userGoodIds.values.any { it.goodId == goodId && it.uid != uid }

    fun register() {
        handle("store/goods") { call ->
            val type = call.int("goodsType")
            val storeType = call.int("storeType") ?: 0
            ok(goods.filter { it.goodsType == type && it.storeType == storeType })
        }
        handle("store/purchase") { call ->
            val uid = call.session!!.uid
            val good = goods.firstOrNull { it.id == call.long("goodsId") } ?: return@handle fail(GOOD_ALREADY_SOLD, "good sold out")
            if (!WalletCalls.debit(uid, COIN, good.goldCoins)) return@handle fail(CURRENCY_NOT_ENOUGH, "coins not enough")
            give(uid, good)
            ok()
        }
        handle("store/use") { call ->
            val list = heldBy(call.session!!.uid)
            synchronized(list) {
                val item = list.firstOrNull { it.goodsId == call.long("goodsId") } ?: return@handle fail(GOOD_INVALID, "good not held")
                if (call.int("opType") == OP_USE) {
                    list.filter { it.goodsType == item.goodsType }.forEach { it.status = UNUSED }
                    item.status = IN_USE
                } else {
                    item.status = UNUSED
                }
                if (item.goodsType == FRAME) wearFrame(call.session!!.uid)
            }
            ok()
        }
        handle("store/user_goods") { call ->
            val list = heldBy(call.long("uid") ?: call.session!!.uid)
            fun of(type: Int) = list.filter { it.goodsType == type }
            ok(mapOf("carList" to of(CAR), "photoFrameList" to of(FRAME), "themeList" to of(THEME), "ringList" to of(RING)))
        }
        handle("store/gift_good") { call ->
            val good = goods.firstOrNull { it.id == call.long("goodsId") } ?: return@handle fail(GOOD_ALREADY_SOLD, "good sold out")
            val target = call.long("targetId") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no target")
            val uid = call.session!!.uid
            if (!WalletCalls.debit(uid, COIN, good.goldCoins)) return@handle fail(CURRENCY_NOT_ENOUGH, "coins not enough")
            give(target, good)
            given.add(Given(uid, target, good))
            ok()
        }
        // store/couple_showcase: uid, cpUid -> { receive: [gift good], send: [gift good] } (each good once, num = times given)
        handle("store/couple_showcase") { call ->
            val uid = call.long("uid") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no uid")
            val cpUid = call.long("cpUid") ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no cpUid")
            fun between(from: Long, to: Long) = given.filter { it.fromUid == from && it.toUid == to }
                .groupBy { it.good.id }.values.map { list ->
                    val good = list.first().good
                    mapOf(
                        "goodsId" to good.id, "goodsType" to good.goodsType, "img" to good.previewUrl, "intimacyType" to 0,
                        "num" to list.size, "coins" to good.goldCoins, "url" to good.url, "dynamicResourceUrl" to good.dynamicResourceUrl
                    )
                }
            ok(mapOf("receive" to between(cpUid, uid), "send" to between(uid, cpUid)))
        }
        handle("store/good_id_info") { call ->
            val goodId = call.long("goodId") ?: 0
            // An ID another user holds is taken; its holder gets its prices (to renew it).
            if (heldByAnother(goodId, call.session?.uid)) return@handle fail(GOOD_ALREADY_SOLD, "id taken")
            val prices = idPrices[goodId] ?: return@handle fail(GOOD_INVALID, "id not for sale")
            ok(mapOf("goodId" to goodId, "prices" to prices))
        }
        handle("store/buy_good_id") { call ->
            val uid = call.session!!.uid
            val goodId = call.long("goodId") ?: 0
            val price = idPrices[goodId]?.firstOrNull { it.discountId == call.long("discountId") } ?: return@handle fail(GOOD_INVALID, "id not for sale")
            if (heldByAnother(goodId, uid)) return@handle fail(CANT_EXCHANGE_GOOD_ID, "id taken")
            if (!WalletCalls.debit(uid, COIN, price.price)) return@handle fail(CURRENCY_NOT_ENOUGH, "coins not enough")
            userGoodIds[uid] = UserGoodId(goodId, uid, System.currentTimeMillis() + price.duration)
            ok()
        }
        handle("store/user_good_id") { call ->
            val uid = call.long("uid") ?: call.session!!.uid
            ok(mapOf("seqid" to 0, "goodIdInfo" to userGoodIds[uid]))
        }
        handle("store/gift_goods") { call -> ok(giftGoods[call.long("contentType")].orEmpty()) }
        handle("store/gift_goods_window") { _ -> ok(giftGoodsWindow.toMap()) }
    }
}
