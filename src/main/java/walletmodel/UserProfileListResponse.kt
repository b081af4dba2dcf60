package walletmodel

import com.google.gson.annotations.SerializedName

/**
 * A user's balances as the server answers a currency query or pushes CURRENCY_NOTIFY: one count per currency type
 * (the byte values of wallet.data.Currency).
 */
data class UserProfileListResponse(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("currencies")
    val currencies: List<CurrencyCount> = emptyList()
)

data class CurrencyCount(
    @SerializedName("type")
    val type: Byte,
    @SerializedName("count")
    val count: Int
)
