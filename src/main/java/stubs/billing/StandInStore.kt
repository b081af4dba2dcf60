// Part of the Google Play Billing stand-in (see BillingClient.kt): the products the stand-in store sells and
// the purchases it holds. Empty unless a test adds to it; nothing in the program does.
package com.android.billingclient.api

object StandInStore {
    private val products = HashMap<String, ProductDetails>()
    private val queued = HashMap<String, Purchase>()
    private val owned = ArrayList<Purchase>()

    /** For tests: the store sells this in-app product at this price (micros). */
    @Synchronized
    fun addProduct(productId: String, priceAmountMicros: Long, currencyCode: String) {
        products[productId] = ProductDetails(productId, BillingClient.ProductType.INAPP, priceAmountMicros, currencyCode)
    }

    /** For tests: the next payment flow for this purchase's product ends paid, with this purchase. */
    @Synchronized
    fun queuePurchase(purchase: Purchase) {
        queued[purchase.products[0]] = purchase
    }

    @Synchronized
    fun reset() {
        products.clear()
        queued.clear()
        owned.clear()
    }

    @Synchronized
    internal fun hasProduct(productId: String?) = productId != null && products.containsKey(productId)

    @Synchronized
    internal fun product(productId: String?) = products[productId]

    @Synchronized
    internal fun takeQueuedPurchase(productId: String): Purchase? = queued.remove(productId)?.also { owned.add(it) }

    @Synchronized
    internal fun consume(token: String): Boolean = owned.removeAll { it.purchaseToken == token }

    @Synchronized
    internal fun purchases(productType: String?): List<Purchase> =
        if (productType == BillingClient.ProductType.INAPP) ArrayList(owned) else emptyList()
}
