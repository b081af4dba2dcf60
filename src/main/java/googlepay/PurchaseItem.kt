package googlepay

import com.android.billingclient.api.Purchase

/**
 * One Google purchase as the pay flow reads it. An acknowledged purchase was already verified by the
 * server: it is owned, and only waits to be consumed.
 */
class PurchaseItem(private val purchase: Purchase) {
    val orderId: String? get() = purchase.orderId
    val productId: String get() = purchase.products.firstOrNull() ?: ""
    val token: String get() = purchase.purchaseToken
    val packageName: String get() = purchase.packageName
    val purchaseTime: Long get() = purchase.purchaseTime
    val signature: String get() = purchase.signature
    val isPurchased: Boolean get() = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
    val isAlreadyOwned: Boolean get() = isPurchased && purchase.isAcknowledged
    val isConsumable: Boolean get() = isAlreadyOwned
}
