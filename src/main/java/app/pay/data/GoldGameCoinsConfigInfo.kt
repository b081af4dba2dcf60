/*
 * Holds one exchange configuration linking diamonds, gift coins, game coins and gold. Its fields
 * map to JSON keys of the same names through the adapter factory on the class, and each field
 * defaults to 0.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoldGameCoinsConfigInfo(
    @SerializedName("diamondNum")
    var diamondNum: Int = 0,

    @SerializedName("giftCoins")
    var giftCoins: Int = 0,

    @SerializedName("gameCoinNum")
    var gameCoinNum: Int = 0,

    @SerializedName("exchangeType")
    var exchangeType: Int = 0,

    @SerializedName("goldNum")
    var goldNum: Int = 0,

    @SerializedName("id")
    var id: Int = 0,
)
