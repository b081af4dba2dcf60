// Part of the Google Play Billing stand-in (see BillingClient.kt): results, request parameters, products and
// purchases, with the members the project calls.
package com.android.billingclient.api

/**
 * Immutable once built. A result built without setResponseCode has code 0, which reads as OK.
 */
class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        private var responseCode = 0
        private var debugMessage = ""

        /**
         * apply returns the builder itself, so setters chain.
         */
        fun setResponseCode(responseCode: Int) = apply { this.responseCode = responseCode }

        fun setDebugMessage(debugMessage: String) = apply { this.debugMessage = debugMessage }

        fun build() = BillingResult(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/**
 * Holds either a product details list or a sku. When the first list entry was built without
 * product details, productId falls through to the sku. Only the first entry is ever read.
 */
class BillingFlowParams private constructor(
    private val productDetailsParamsList: List<ProductDetailsParams>,
    private val skuDetails: SkuDetails?,
) {
    /** The product this flow buys: the first product's id, or the sku's. */
    internal val productId: String?
        get() = productDetailsParamsList.firstOrNull()?.productDetails?.productId ?: skuDetails?.sku

    class Builder internal constructor() {
        private var productDetailsParamsList: List<ProductDetailsParams> = emptyList()
        private var skuDetails: SkuDetails? = null

        /**
         * toList makes a new list, so later changes to the caller's list do not reach built
         * params.
         */
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list.toList() }

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(productDetailsParamsList, skuDetails)
    }

    /**
     * productDetails is null when setProductDetails was never called.
     */
    class ProductDetailsParams private constructor(internal val productDetails: ProductDetails?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null

            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }

            fun build() = ProductDetailsParams(productDetails)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }

        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(internal val productList: List<Product>) {
    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList.toList() }

        fun build() = QueryProductDetailsParams(productList)
    }

    /**
     * Id and type stay null unless set. queryProductDetailsAsync drops a product whose type does
     * not equal the stored one, so a product with no type set is never found.
     */
    class Product private constructor(internal val productId: String?, internal val productType: String?) {
        class Builder internal constructor() {
            private var productId: String? = null
            private var productType: String? = null

            fun setProductId(productId: String) = apply { this.productId = productId }

            fun setProductType(productType: String) = apply { this.productType = productType }

            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/**
 * Without setProductType the type is null, and queryPurchasesAsync then returns no purchases.
 */
class QueryPurchasesParams private constructor(internal val productType: String?) {
    class Builder internal constructor() {
        private var productType: String? = null

        fun setProductType(productType: String) = apply { this.productType = productType }

        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/**
 * skuType stays null unless setType is called, and a null type matches no stored product.
 */
class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String?) {
    class Builder internal constructor() {
        private var skusList: List<String> = emptyList()
        private var skuType: String? = null

        fun setSkusList(skusList: List<String>) = apply { this.skusList = skusList.toList() }

        fun setType(skuType: String) = apply { this.skuType = skuType }

        fun build() = SkuDetailsParams(skusList, skuType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/**
 * Only code inside this module can construct it, as StandInStore.addProduct does, always with type
 * INAPP.
 */
class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    priceAmountMicros: Long,
    priceCurrencyCode: String,
) {
    /**
     * Always built from the constructor's price, so despite the nullable type it is never null.
     */
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = OneTimePurchaseOfferDetails(priceAmountMicros, priceCurrencyCode)

    class OneTimePurchaseOfferDetails internal constructor(val priceAmountMicros: Long, val priceCurrencyCode: String)
}

/**
 * Reads everything through the wrapped product. Because ProductDetails always sets its offer, the
 * price comes from that offer and the 0L and empty fallbacks do not apply.
 */
class SkuDetails internal constructor(private val product: ProductDetails) {
    val sku: String get() = product.productId
    val type: String get() = product.productType
    val priceAmountMicros: Long get() = product.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
    val priceCurrencyCode: String get() = product.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
}

/** Made only by a test (see StandInStore.queuePurchase). */
class Purchase(
    val orderId: String?,
    val packageName: String,
    productId: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val purchaseState: Int,
    val signature: String,
    val isAcknowledged: Boolean,
) {
    /**
     * Always exactly one id. StandInStore.queuePurchase keys the queue on products[0].
     */
    val products: List<String> = listOf(productId)

    /**
     * purchaseState is a plain Int that is not checked against these values.
     */
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
