package exchange

import com.lanlatix.weparty.wallet.data.ExchangeListErrorEmptyType

/**
 * The placeholder of a diamond exchange list that has no options to show.
 */
data class ErrorEmptyItem(val type: ExchangeListErrorEmptyType) : ExchangeListItem
