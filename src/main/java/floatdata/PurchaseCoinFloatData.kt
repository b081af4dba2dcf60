package floatdata

import com.lanlatix.weparty.module.profile.data.UserInfo
import walletmodel.MerchantImNotify

/**
 * The data of the purchase-coin float view (type "purchase_coin_notify", FloatViewFactory's): a MERCHANT_IM notice
 * and the window mode it is shown in (2: application window).
 */
class PurchaseCoinFloatData(private val windowMode: Int, private val notice: MerchantImNotify) : FloatData {
    override fun getType(): String = "purchase_coin_notify"

    override fun getPosition(): Int = 0

    override fun getWindowMode(): Int = windowMode

    /** The merchant who asks the user to chat. */
    fun user(): UserInfo = notice.user
}
