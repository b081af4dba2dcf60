package model

import com.lanlatix.weparty.wallet.data.OrderHistoryListErrorEmptyType

/**
 * The placeholder of an order history list that has no records to show.
 */
data class ErrorEmptyItem(val type: OrderHistoryListErrorEmptyType)
