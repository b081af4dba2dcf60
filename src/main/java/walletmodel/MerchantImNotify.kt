package walletmodel

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * The MERCHANT_IM push: a coin merchant asks the user to chat (shown as the purchase-coin float view).
 */
data class MerchantImNotify(
    @SerializedName("user")
    val user: UserInfo
)
