package floatdata

import app.pay.data.UserPurchaseCoinNotify

/**
 * The data of the purchase-coin float view (type "purchase_coin_notify", FloatViewFactory's): a MERCHANT_IM notice
 * (which names the merchant by uid) and the window mode it is shown in (2: application window).
 */
class PurchaseCoinFloatData(private val windowMode: Int, private val notice: UserPurchaseCoinNotify) : FloatData {
    override fun getType(): String = "purchase_coin_notify"

    override fun getPosition(): Int = 0

    override fun getWindowMode(): Int = windowMode

    /** The notice of the merchant who asks the user to chat (its uid). */
    fun user(): UserPurchaseCoinNotify = notice
}
