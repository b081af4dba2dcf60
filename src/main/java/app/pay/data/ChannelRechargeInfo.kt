/*
 * Gson model that pairs a payment channel id with the list of products offered on it, read through
 * ExtReflectiveTypeAdapterFactory.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ChannelRechargeInfo(
	@com.google.gson.annotations.SerializedName("channelId")
	private val channelId: String,
	@com.google.gson.annotations.SerializedName("productInfos")
	val productInfos: List<app.pay.data.ProductInfo>
)
