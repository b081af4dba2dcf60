package model

import com.lanlatix.weparty.module.profile.data.UserInfo
import walletmodel.PackageItem
import walletmodel.TransferRecord

/**
 * One row of an order history: a diamond record (with the user it concerns and the gift's icon, when known) or a
 * recharge record.
 */
data class OrderHistoryItem(
    val transfer: TransferRecord?,
    val user: UserInfo?,
    val giftIcon: String?,
    val recharge: PackageItem? = null
) {
    constructor(recharge: PackageItem) : this(null, null, null, recharge)
}
