/*
 * Holds one purchasable product read from JSON, with the price, currency and channel fields left
 * mutable so they can be filled in after parsing. Derived getters read attrs and cornerMark, and
 * toSllCurrency returns a converted copy instead of changing the instance.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ProductInfo(
    @SerializedName("innerProductId")
    val productId: Int,
    @SerializedName("skuId")
    var skuId: String,
    @SerializedName("coin")
    val coin: Int = 0,
    @SerializedName("productType")
    var productType: String? = null,
    @SerializedName("vipLevel")
    val vipLevel: Int? = 0,
    var priceAmountCents: Long = 0,
    var priceCurrencyCode: String? = null,
    var channel: String = "",
    @SerializedName("attrs")
    private val attrs: Map<String, String> = HashMap(),
    @SerializedName("cornerMark")
    val cornerMark: Int? = 0,
    @SerializedName("coinUrl")
    val coinUrl: String? = null,
    /** The store's product type (ProductType.value) of the sku, set when the store's details are merged. */
    var type: Int = 0,
) {
    // attrs 中 charge_reward 的整数值，缺失或无法解析时为 null
    val chargeReward: Int?
        get() = attrs["charge_reward"]?.toIntOrNull()

    /**
     * priceCurrencyCode defaults to null, so this stays true until a currency code is assigned.
     */
    val isCurrencyMissing: Boolean
        get() = priceCurrencyCode == null

    // 币种为 SLE 时换成 SLL，金额乘以 1000；否则返回原样的副本
    fun toSllCurrency(): ProductInfo {
        // The == comparison accepts null, so a missing currency goes to the plain-copy branch.
        return if (priceCurrencyCode == "SLE") {
            // For example, 250 SLE cents becomes 250000 SLL. Because copy is shallow, the result
            // shares the same attrs map.
            this.copy(priceCurrencyCode = "SLL", priceAmountCents = priceAmountCents * 1000)
        } else this.copy()
    }

    fun isCornerMarked(): Boolean {
        // Only an exact 1 counts, so null, the default 0 and any other value all give false.
        return cornerMark == 1
    }
}
