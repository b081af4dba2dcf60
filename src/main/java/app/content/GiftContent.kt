package app.content

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 礼物消息内容.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GiftContent(
    @field:SerializedName("giftId") var giftId: Long = 0L,
    @field:SerializedName("giftCount") var giftCount: Int = 0,
    @field:SerializedName("url") @field:GsonNullable var url: String? = null,
)
