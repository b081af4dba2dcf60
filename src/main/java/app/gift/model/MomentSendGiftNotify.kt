/*
 * Gson-mapped notification carrying giftCoins, topicId and giftCount.
 */
package app.gift.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Deserialization goes through ExtReflectiveTypeAdapterFactory instead of Gson's default
 * reflective adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MomentSendGiftNotify(
    @SerializedName("giftCoins")
    val giftCoins: Long,
    @SerializedName("topicId")
    val topicId: Long,
    @SerializedName("giftCount")
    val giftCount: Int
)
