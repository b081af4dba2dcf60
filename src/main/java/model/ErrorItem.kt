package model

import com.lanlatix.weparty.wallet.data.RechargeListErrorEmptyType

/**
 * The placeholder of the coin product list.
 */
data class ErrorItem(val type: RechargeListErrorEmptyType) : ListItem
