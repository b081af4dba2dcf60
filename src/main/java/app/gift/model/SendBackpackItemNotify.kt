/*
 * Carries a backpack-item send notification read from JSON under each field's serialized name,
 * plus an extraId that the constructor does not set.
 */
package app.gift.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SendBackpackItemNotify(
    @SerializedName("roomId")
    var roomId: Long,
    @SerializedName("sender")
    var fromUid: Long,
    @SerializedName("receivers")
    var toUidList: List<Long>,
    @SerializedName("goodsId")
    var goodsId: Long,
    @SerializedName("previewUrl")
    var previewUrl: String,
    @SerializedName("giftCount")
    var giftCount: Int,
    @SerializedName("goodsType")
    var goodsType: Int,
    @SerializedName("dynamicResourceUrl")
    var dynamicResourceUrl: String,
    @SerializedName("ringName")
    var ringName: String,
    @SerializedName("fromScene")
    var fromScene: Int,
) {

    /**
     * This is declared in the body, so the data-class equals, hashCode, toString and copy ignore
     * it; it starts at 0 and must be assigned after construction.
     */
    var extraId: Long = 0

}
