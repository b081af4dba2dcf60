package walletlistener

import com.lanlatix.weparty.wallet.data.Currency

/**
 * Told the balances that changed (by a currency query or a CURRENCY_NOTIFY push) of the signed-in user.
 */
interface WalletChangeListener {
    fun onCurrencyChanged(changed: Map<Currency, Int>)
}
