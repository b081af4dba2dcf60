package payment

import com.lanlatix.weparty.module.wallet.data.ProductType

/**
 * A store's price for one sku: amounts in micros (1,990,000 micros = 1.99).
 */
interface SkuDetail {
    val sku: String
    val priceAmountMicros: Long
    val priceCurrencyCode: String
    val type: ProductType
}
