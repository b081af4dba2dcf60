package googlepay

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.lanlatix.weparty.module.wallet.data.ProductType
import payment.SkuDetail

/**
 * A Google sku, from the product-details query or the older sku-details one (one of the two is set).
 * In-app products are coin packs.
 */
class SkuItem(
    val productDetails: ProductDetails? = null,
    val skuDetails: SkuDetails? = null,
) : SkuDetail {
    override val sku: String
        get() = productDetails?.productId ?: skuDetails?.sku ?: ""
    override val priceAmountMicros: Long
        get() = productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: skuDetails?.priceAmountMicros ?: 0L
    override val priceCurrencyCode: String
        get() = productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: skuDetails?.priceCurrencyCode ?: ""
    override val type: ProductType
        get() = ProductType.Coin
}
