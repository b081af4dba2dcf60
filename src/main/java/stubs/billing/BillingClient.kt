// Stand-in for Google Play Billing's client (com.android.billingclient.api.BillingClient). No Play store runs
// here, so no purchase is ever made: the client connects, knows no product and holds no purchase, and each
// payment flow ends unpaid (USER_CANCELED, or ITEM_UNAVAILABLE for an unknown product). Only a test's own call
// to StandInStore may add a product or a purchase. Listeners are called at once, on the caller's thread.
// Members are those the project calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/**
 * Only Builder.build creates this class, and build requires a listener. That listener hears the
 * outcome of every payment flow that passes the isReady check. Every call except startConnection,
 * endConnection and isFeatureSupported checks isReady first.
 */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    /**
     * Only OK, USER_CANCELED, ITEM_UNAVAILABLE, ITEM_NOT_OWNED, SERVICE_DISCONNECTED and
     * FEATURE_NOT_SUPPORTED are ever returned by this class. OK is 0, which is also
     * BillingResult.Builder's default code.
     */
    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    /**
     * ProductType and SkuType use the same strings. So a product stored as ProductType.INAPP also
     * matches a sku query typed SkuType.INAPP.
     */
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /**
     * This is the only feature for which isFeatureSupported answers OK.
     */
    object FeatureType {
        const val PRODUCT_DETAILS = "fff"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        /**
         * Has no effect; it only returns the builder for chaining.
         */
        fun enablePendingPurchases(): Builder = this

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Throws IllegalArgumentException if setListener was never called.
         */
        fun build(): BillingClient = BillingClient(
            listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        )
    }

    companion object {
        /**
         * The context is not kept; each call returns a fresh Builder with no listener.
         */
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()

        /**
         * Each call builds a new result with the given code and the builder's empty debug message.
         * launchBillingFlow therefore hands its listener and its caller two equal but separate
         * objects.
         */
        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
    }

    /**
     * Starts false. Only startConnection sets it and only endConnection clears it, so calls made
     * before startConnection report SERVICE_DISCONNECTED.
     */
    var isReady: Boolean = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        // Setup finishes OK synchronously, inside this call. Nothing here calls
        // onBillingServiceDisconnected, not even endConnection.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * Answers whether or not the client is connected.
     */
    fun isFeatureSupported(feature: String): BillingResult = result(
        if (feature == FeatureType.PRODUCT_DETAILS) BillingResponseCode.OK else BillingResponseCode.FEATURE_NOT_SUPPORTED
    )

    /** Nobody pays here: a known product's flow is cancelled, unless a test queued a purchase for it. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Returns before the listener is called, so a flow started while disconnected produces no
        // purchase update.
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val productId = params.productId
        var purchases: List<Purchase>? = null
        // hasProduct is false for a null id, meaning params with neither product details nor a
        // sku, so that case ends ITEM_UNAVAILABLE.
        val code = if (!StandInStore.hasProduct(productId)) {
            BillingResponseCode.ITEM_UNAVAILABLE
        } else {
            // hasProduct is true only for a non-null id. Taking the queued purchase removes it and
            // records it as owned, so a second flow for the same product ends USER_CANCELED unless
            // another purchase is queued.
            val queued = StandInStore.takeQueuedPurchase(productId!!)
            if (queued == null) {
                BillingResponseCode.USER_CANCELED
            } else {
                purchases = listOf(queued)
                BillingResponseCode.OK
            }
        }
        // purchases stays null unless the code is OK. Example: product added but nothing queued,
        // so the listener gets (USER_CANCELED, null) and the same code is returned.
        listener.onPurchasesUpdated(result(code), purchases)
        return result(code)
    }

    fun consumeAsync(params: ConsumeParams, consumeListener: ConsumeResponseListener) {
        val token = params.purchaseToken
        val code = when {
            !isReady -> BillingResponseCode.SERVICE_DISCONNECTED
            // consume removes every owned purchase with this token. An unknown or already consumed
            // token gives ITEM_NOT_OWNED. The listener is called in every case, with the token
            // echoed back.
            StandInStore.consume(token) -> BillingResponseCode.OK
            else -> BillingResponseCode.ITEM_NOT_OWNED
        }
        consumeListener.onConsumeResponse(result(code), token)
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, l: ProductDetailsResponseListener) {
        if (!isReady) {
            l.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            return
        }
        // Keeps a product only if the store has its id and its stored type equals the requested
        // type exactly. Unknown ids are dropped in request order, and the code stays OK even when
        // nothing matches.
        val found = params.productList.mapNotNull { product ->
            StandInStore.product(product.productId)?.takeIf { it.productType == product.productType }
        }
        l.onProductDetailsResponse(result(BillingResponseCode.OK), found)
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, l: SkuDetailsResponseListener) {
        if (!isReady) {
            // Unlike queryProductDetailsAsync, which passes an empty list, this reports a
            // disconnect with a null list.
            l.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null)
            return
        }
        // A null skuType matches nothing. Each match is wrapped in a new SkuDetails.
        val found = params.skusList.mapNotNull { sku ->
            StandInStore.product(sku)?.takeIf { it.productType == params.skuType }?.let { SkuDetails(it) }
        }
        l.onSkuDetailsResponse(result(BillingResponseCode.OK), found)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, l: PurchasesResponseListener) {
        if (!isReady) {
            l.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            return
        }
        // The store returns a copy of its owned purchases only for INAPP; SUBS or a null type
        // gives an empty list.
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), StandInStore.purchases(params.productType))
    }
}

/**
 * purchases is null whenever a flow did not end OK.
 */
fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

/**
 * Of these two methods, this client only ever calls onBillingSetupFinished.
 */
interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}
