/*
 * Gson model for a common message body: sender avatar, uid and name, a goods id with its image, a
 * lamaId, and a count num.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonMessageContent(
    @SerializedName("avatar")
    val avatar: String,

    // 商品id
    @SerializedName("goodsId")
    val goodsId: Long,

    @SerializedName("goodsImg")
    val goodsImg: String,

    @SerializedName("uid")
    val uid: Long,

    // 拉马id
    @SerializedName("lamaId")
    val lamaId: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("num")
    val num: Int,
    )
