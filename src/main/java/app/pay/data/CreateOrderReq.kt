/*
 * Request body for creating a payment order, serialized by Gson under the annotated JSON key
 * names.
 */
package app.pay.data

/**
 * Only productId and channel must be given; seqId defaults to 0 and the others to null, which
 * plain Gson leaves out unless serializeNulls is set.
 */
data class CreateOrderReq(
	// 商品id
	@com.google.gson.annotations.SerializedName("innerProductId")
	private val productId: String,
	// 订单seqId
	@com.google.gson.annotations.SerializedName("seqId")
	private val seqId: Int = 0,
	// 订单类型
	@com.google.gson.annotations.SerializedName("orderProductType")
	private val orderProductType: String? = null,
	// 支付渠道
	@com.google.gson.annotations.SerializedName("channel")
	private val channel: String,
	// 货币code
	@com.google.gson.annotations.SerializedName("currencyCode")
	private val currencyCode: String? = null,
	// 金额
	@com.google.gson.annotations.SerializedName("price")
	private val price: Float? = null,
)
