/*
 * Pairs a payment channel with the purchase options offered through it.
 */
package app.pay.data

import com.lanlatix.weparty.module.wallet.data.PayChannel

data class PurchaseInfo(val payChannel: PayChannel, val purchases: List<PayMethodOption>)
