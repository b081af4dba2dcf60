package com.lanlatix.weparty.wallet

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.pay.data.ProductInfo
import badge.BadgeRepository
import com.lanlatix.frame.base.CommonParamError
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.wallet.IWalletService
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.wallet.data.Currency as WalletCurrency
import com.lanlatix.weparty.wallet.manager.getWalletManager
import com.lanlatix.weparty.wallet.pay.payManager
import com.lanlatix.weparty.wallet.view.floatview.PurchaseCoinFloatView
import floatdata.FloatData
import floatdata.PurchaseCoinFloatData
import resource.Resource

/**
 * The wallet module's service (WalletModule loads it through META-INF/services): balances from the wallet manager,
 * payments through the pay manager, the wallet page and the purchase-coin float view. A currency the wallet does not
 * keep (not coin or diamond) has no balance: its query fails with CommonParamError.
 */
class WalletServiceImpl : IWalletService {

    override fun getService(): IWalletService {
        return this
    }

    override fun openWallet() {
        openPageByCode(getWalletCode())
    }

    override suspend fun pay(activity: Activity, productInfo: ProductInfo, payType: String?): Result2<Any> {
        return when (val result = payManager.buyProduct(activity, productInfo, payType)) {
            is Resource.Success -> Result2.Success(result.data)
            is Resource.Failure -> Result2.Failure(result.error)
        }
    }

    override fun getBalance(currency: Currency): Long {
        val walletCurrency = WalletCurrency.fromValue(currency.value) ?: return 0L
        return getWalletManager().getCachedCurrencyCount(walletCurrency).toLong()
    }

    override suspend fun queryBalance(currency: Currency): Result2<Long> {
        val walletCurrency = WalletCurrency.fromValue(currency.value) ?: return Result2.Failure(CommonParamError())
        return when (val result = getWalletManager().getCurrencyCount(walletCurrency)) {
            is Resource.Success -> Result2.Success(result.data.toLong())
            is Resource.Failure -> Result2.Failure(result.error)
        }
    }

    override suspend fun getLowestRechargeMoney(): Resource<String> {
        return payManager.queryLowestRechargeMoney()
    }

    /** Starts the wallet manager (its push listeners) and finishes the purchases the store still holds open. */
    override fun init() {
        getWalletManager()
        payManager.restorePurchases()
    }

    /** Nothing in this app implements BadgeRepository for payments. */
    override fun getPayPresenter(owner: LifecycleOwner): BadgeRepository? {
        return null
    }

    override fun showWalletNotSufficientDialog(activity: Activity, fragmentManager: FragmentManager, currency: Currency) {
        getWalletManager().showWalletRechargeDialog(activity, fragmentManager)
    }

    /** Opens the page routed at code, from the current activity. */
    override fun openPageByCode(code: String) {
        val activity = AppUtil.currentActivity() ?: return
        Router.build(activity, code).navigate()
    }

    /** The wallet page's route. */
    override fun getWalletCode(): String {
        return "/wallet"
    }

    override fun goWalletRecharge(currency: Currency) {
        openWallet()
    }

    override fun refreshWallet() {
        getWalletManager().fetchCurrency()
    }

    override fun createFloatView(data: FloatData): BaseFloatView? {
        return (data as? PurchaseCoinFloatData)?.let { PurchaseCoinFloatView(it) }
    }

    override fun clearWalletState() {
        getWalletManager().clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        payManager.onActivityResult(requestCode, resultCode, data)
    }
}
