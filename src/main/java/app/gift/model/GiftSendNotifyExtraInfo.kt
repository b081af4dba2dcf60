/*
 * Gson-mapped extra data for a gift-send notification: an Int isExpired value and a list of
 * GiftDynamicEntity items.
 */
package app.gift.model

import com.lanlatix.weparty.module.gift.data.GiftDynamicEntity
import com.google.gson.annotations.SerializedName

data class GiftSendNotifyExtraInfo(
    @SerializedName("isExpired")
    val isExpired: Int,
    @SerializedName("dynamicEntities")
    val dynamicEntities: List<GiftDynamicEntity>,
)
