package payment

import com.lanlatix.weparty.wallet.data.PayChannel
import googlepay.PurchaseItem

/**
 * The purchases a channel reported, in its order.
 */
data class PurchaseListResponse(
    val channel: PayChannel,
    val list: List<PurchaseItem>,
)
