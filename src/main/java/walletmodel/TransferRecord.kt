package walletmodel

import com.google.gson.annotations.SerializedName

/**
 * One record of the wallet's merchant/diamond transfer list: the gift and the user it concerns (0: none), the
 * diamonds it moved and when.
 */
data class TransferRecord(
    @SerializedName("giftId")
    val giftId: Long = 0,
    @SerializedName("userId")
    val userId: Long = 0,
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("ts")
    val ts: Long = 0
)
