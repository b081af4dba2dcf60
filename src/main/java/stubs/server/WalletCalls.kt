// Wallet and pay calls of the server stand-in (see LocalServer): each user's balances by currency type (0 coin,
// 1 diamond), the recharge products by pay channel (each answered with its channel), and the orders a purchase goes
// through (created, then verified once against the store's purchase, which credits the product's coins; a purchase
// credits once), each user's records (coins spent, recharges, diamonds moved) and the diamond-to-coin exchange
// options. The names are the uris of wallethttp.WalletHttpService; a balance change is pushed as CURRENCY_NOTIFY.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object WalletCalls {

    // ServerCode of the program: order not found / already verified
    private const val ORDER_INVALID = 1101

    // ServerCode of the program: balance too low
    private const val CURRENCY_NOT_ENOUGH = 518

    /** GetUserCurrencyRes's shape. */
    class CurrencyCount(val currencyType: Byte, val currencyValue: Long)

    class Balances(val uid: Long, val currencyInfo: List<CurrencyCount>)

    /** One recharge product as ProductInfo reads it: coin is what a paid order credits; channel, its list's pay channel. */
    data class Product(val innerProductId: Int, val skuId: String, val coin: Int, val productType: String = "coin",
                       val channel: String = "")

    class Order(val orderId: String, val uid: Long, val productId: Int, val channel: String) {
        @Volatile var verified = false
    }

    /** uid -> currency type -> count. */
    val balances = ConcurrentHashMap<Long, ConcurrentHashMap<Byte, Int>>()

    /** pay channel ("default": Google) -> its products. */
    val products = ConcurrentHashMap<String, CopyOnWriteArrayList<Product>>()

    val orders = ConcurrentHashMap<String, Order>()

    /** The store purchase tokens already verified: a purchase credits once, whichever order it comes with. */
    private val paidTokens = ConcurrentHashMap.newKeySet<String>()

    /** UserCoinConsumeRecordInfo's shape: coins spent on a product. */
    class ConsumeRecord(val amount: Long, val coinFrom: Long, val coinTo: Long, val orderId: String, val channel: String,
                        val recordTs: Long, val productId: Int = 0, val productType: Int = 0, val productName: String? = null,
                        val productIcon: String? = null, val productNum: Int = 1)

    /** UserRechargeRecordInfo's shape: a paid recharge. */
    class RechargeRecord(val amount: Int, val currency: String, val goldCoins: Int, val orderId: String, val paymentType: String,
                         val status: Int, val ts: Long, val orderNumber: String, val coinsFrom: Long, val coinsTo: Long,
                         val channel: String?)

    /** walletmodel.TransferRecord's shape: diamonds moved (a gift received, an exchange), from whom. */
    class DiamondRecord(val giftId: Long, val userId: Long, val amount: Int, val ts: Long)

    /** GoldDiamondConfigInfo's shape: diamondNum diamonds give goldNum + giftCoins coins. */
    class ExchangeOption(val id: Int, val diamondNum: Int, val goldNum: Int, val giftCoins: Int = 0)

    /** uid -> records, oldest first (answered newest first). */
    val consumeRecords = ConcurrentHashMap<Long, CopyOnWriteArrayList<ConsumeRecord>>()
    val rechargeRecords = ConcurrentHashMap<Long, CopyOnWriteArrayList<RechargeRecord>>()
    val diamondRecords = ConcurrentHashMap<Long, CopyOnWriteArrayList<DiamondRecord>>()

    val exchangeOptions = CopyOnWriteArrayList<ExchangeOption>()

    private val orderSeq = AtomicLong(1000)

    fun balanceOf(uid: Long, type: Byte): Int = balances[uid]?.get(type) ?: 0

    /** Adds amount (may be negative) to the user's balance and tells the user's app. */
    fun credit(uid: Long, type: Byte, amount: Int) {
        val counts = balances.getOrPut(uid) { ConcurrentHashMap() }
        val count = counts.merge(type, amount, Int::plus)!!
        LocalServer.push(uid, "CURRENCY_NOTIFY", Balances(uid, listOf(CurrencyCount(type, count.toLong()))))
    }

    /** The user receives a gift's worth in diamonds from fromUid (recorded as income). */
    fun receive(uid: Long, fromUid: Long, giftId: Long, diamonds: Int) {
        credit(uid, 1, diamonds)
        diamondRecords.getOrPut(uid) { CopyOnWriteArrayList() }.add(DiamondRecord(giftId, fromUid, diamonds, System.currentTimeMillis()))
    }

    /** Takes amount from the user's balance if it holds that much (coins spent are recorded); false (nothing taken) if not. */
    fun debit(uid: Long, type: Byte, amount: Int, what: String? = null): Boolean = synchronized(this) {
        val before = balanceOf(uid, type)
        if (before < amount) return false
        credit(uid, type, -amount)
        if (type == 0.toByte()) {
            consumeRecords.getOrPut(uid) { CopyOnWriteArrayList() }.add(
                ConsumeRecord(amount.toLong(), before.toLong(), (before - amount).toLong(), "consume_${orderSeq.incrementAndGet()}", "coin",
                    System.currentTimeMillis(), productName = what))
        }
        true
    }

    fun register() {
        handle("WALLET_QUERY_CURRENCY") { call ->
            val uid = call.session!!.uid
            val types = call.str("ids").orEmpty().split(",").mapNotNull { it.trim().toByteOrNull() }
            ok(Balances(uid, types.map { CurrencyCount(it, balanceOf(uid, it).toLong()) }))
        }

        handle("PAY_GET_PRODUCT_LIST") { call ->
            val channels = call.body.getAsJsonArray("channelIds")?.map { it.asString } ?: emptyList()
            ok(mapOf("seqId" to 0, "channelLists" to channels.associateWith {
                mapOf("channelId" to it, "productInfos" to products[it].orEmpty().map { p -> p.copy(channel = it) })
            }))
        }

        handle("PAY_CREATE_ORDER") { call ->
            val productId = call.str("innerProductId")?.toIntOrNull() ?: return@handle fail(ORDER_INVALID, "no product")
            val channel = call.str("channel").orEmpty()
            if (products[channel].orEmpty().none { it.innerProductId == productId }) return@handle fail(ORDER_INVALID, "unknown product")
            val order = Order("order_${orderSeq.incrementAndGet()}", call.session!!.uid, productId, channel)
            orders[order.orderId] = order
            ok(mapOf("seqId" to 0, "innerOrderId" to order.orderId))
        }

        // A paid purchase of the order's product: verified once, which credits the product's coins.
        handle("PAY_VERIFY_ORDER") { call ->
            val order = orders[call.str("transactionId")]
            if (order == null || order.uid != call.session!!.uid || order.verified) return@handle fail(ORDER_INVALID, "order invalid")
            val product = products[order.channel].orEmpty().first { it.innerProductId == order.productId }
            if (call.str("itemId") != product.skuId || call.str("paytoken").isNullOrEmpty()) return@handle fail(ORDER_INVALID, "purchase does not match")
            if (!paidTokens.add(call.str("paytoken")!!)) return@handle fail(ORDER_INVALID, "purchase already verified")
            order.verified = true
            val before = balanceOf(order.uid, 0)
            credit(order.uid, 0, product.coin)
            rechargeRecords.getOrPut(order.uid) { CopyOnWriteArrayList() }.add(
                RechargeRecord(product.coin, "", product.coin, order.orderId, order.channel, 1, System.currentTimeMillis(), order.orderId,
                    before.toLong(), (before + product.coin).toLong(), order.channel))
            ok()
        }

        // The wallet's diamond exchange (WalletViewModel.exchange): the option's diamonds for its coins.
        handle("WALLET_QUERY_ORDER_STATUS") { call ->
            val uid = call.session!!.uid
            val option = exchangeOptions.firstOrNull { it.id.toString() == call.str("paymentId") }
                ?: return@handle fail(ORDER_INVALID, "no such exchange option")
            if (!debit(uid, 1, option.diamondNum)) return@handle fail(CURRENCY_NOT_ENOUGH, "diamonds not enough")
            credit(uid, 0, option.goldNum + option.giftCoins)
            diamondRecords.getOrPut(uid) { CopyOnWriteArrayList() }.add(DiamondRecord(0, 0, -option.diamondNum, System.currentTimeMillis()))
            ok()
        }

        // No third-party pay channel is kept here: an empty list (closed).
        handle("WALLET_CHECK_THIRD_PAY_OPEN") { ok(emptyList<Any>()) }
        // The signed-in user's coin spending, diamond and recharge records, newest first.
        handle("WALLET_QUERY_PRODUCT_LIST") { call -> ok(consumeRecords[call.session!!.uid].orEmpty().reversed()) }
        handle("WALLET_QUERY_MERCHANT_LIST") { call -> ok(diamondRecords[call.session!!.uid].orEmpty().reversed()) }
        handle("WALLET_QUERY_PACKAGE_LIST") { call -> ok(rechargeRecords[call.session!!.uid].orEmpty().reversed()) }
        // The diamond exchange options (the same for everyone).
        handle("WALLET_QUERY_TRANSACTION_HISTORY") { ok(exchangeOptions.toList()) }
    }
}
