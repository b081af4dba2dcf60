package order

import com.lanlatix.weparty.wallet.stat.PayStatEvent
import log.Logger

/**
 * What the wallet writes of a third-party pay order: the order id to the log, and its payment type as the pay stat's type value.
 */
object OrderFormatter {

    fun log(orderId: String?) {
        Logger.d("tag_wallet", "third pay order $orderId")
    }

    /** The PayStatEvent.Type value whose name is the order's payment type (VISA, KNET…); another type reports itself. */
    fun typeOf(paymentType: String?): String? =
        PayStatEvent.Type.values().firstOrNull { it.name.equals(paymentType, ignoreCase = true) }?.value ?: paymentType
}
