package walletmodel

import com.google.gson.annotations.SerializedName

/**
 * One record of the wallet's merchant/diamond transfer list: the gift and the user it concerns (0: none).
 */
data class TransferRecord(
    @SerializedName("giftId")
    val giftId: Long = 0,
    @SerializedName("userId")
    val userId: Long = 0
)
