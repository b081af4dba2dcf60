// Wallet and pay calls of the server stand-in (see LocalServer): each user's balances by currency type (0 coin,
// 1 diamond), the recharge products by pay channel, and the orders a purchase goes through (created, then verified
// once against the store's purchase, which credits the product's coins). The names are the uris of
// wallethttp.WalletHttpService; a balance change is pushed as CURRENCY_NOTIFY.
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

    /** GetUserCurrencyRes's shape. */
    class CurrencyCount(val currencyType: Byte, val currencyValue: Long)

    class Balances(val uid: Long, val currencyInfo: List<CurrencyCount>)

    /** One recharge product as ProductInfo reads it: coin is what a paid order credits. */
    class Product(val innerProductId: Int, val skuId: String, val coin: Int, val productType: String = "coin")

    class Order(val orderId: String, val uid: Long, val productId: Int, val channel: String) {
        @Volatile var verified = false
    }

    /** uid -> currency type -> count. */
    val balances = ConcurrentHashMap<Long, ConcurrentHashMap<Byte, Int>>()

    /** pay channel ("default": Google) -> its products. */
    val products = ConcurrentHashMap<String, CopyOnWriteArrayList<Product>>()

    val orders = ConcurrentHashMap<String, Order>()

    private val orderSeq = AtomicLong(1000)

    fun balanceOf(uid: Long, type: Byte): Int = balances[uid]?.get(type) ?: 0

    /** Adds amount (may be negative) to the user's balance and tells the user's app. */
    fun credit(uid: Long, type: Byte, amount: Int) {
        val counts = balances.getOrPut(uid) { ConcurrentHashMap() }
        val count = counts.merge(type, amount, Int::plus)!!
        LocalServer.push(uid, "CURRENCY_NOTIFY", Balances(uid, listOf(CurrencyCount(type, count.toLong()))))
    }

    /** Takes amount from the user's balance if it holds that much; false (nothing taken) if not. */
    fun debit(uid: Long, type: Byte, amount: Int): Boolean = synchronized(this) {
        if (balanceOf(uid, type) < amount) return false
        credit(uid, type, -amount)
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
            ok(mapOf("seqId" to 0, "channelLists" to channels.associateWith { mapOf("channelId" to it, "productInfos" to products[it].orEmpty()) }))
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
            order.verified = true
            credit(order.uid, 0, product.coin)
            ok()
        }

        handle("WALLET_QUERY_ORDER_STATUS") { call ->
            val order = orders[call.str("paymentId")] ?: return@handle fail(ORDER_INVALID, "order invalid")
            ok(mapOf("verified" to order.verified))
        }

        // No third-party pay channel, merchant, package or history is kept here: empty lists.
        handle("WALLET_CHECK_THIRD_PAY_OPEN") { ok(emptyList<Any>()) }
        handle("WALLET_QUERY_PRODUCT_LIST") { ok(emptyList<Any>()) }
        handle("WALLET_QUERY_MERCHANT_LIST") { ok(emptyList<Any>()) }
        handle("WALLET_QUERY_TRANSACTION_HISTORY") { ok(emptyList<Any>()) }
        handle("WALLET_QUERY_PACKAGE_LIST") { ok(emptyList<Any>()) }
    }
}
