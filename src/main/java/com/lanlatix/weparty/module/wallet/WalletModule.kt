/*
 * Singleton front for the "wallet" feature. It implements IWalletService by forwarding each call,
 * with its arguments unchanged, to the instance that getService() returns. BaseDynamicModule
 * receives the interface class and the feature name. emptyService supplies a stub with neutral
 * answers: failures carrying AABModuleNotInitError for the three suspend queries, 0 for the
 * balance, an empty wallet code, null for the presenter and the float view, and no-ops for the
 * rest. setCountryCode is the one member that writes local wallet state directly instead of
 * forwarding.
 */
package com.lanlatix.weparty.module.wallet

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.pay.data.ProductInfo
import badge.BadgeRepository
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.wallet.data.Currency
import floatdata.FloatData

/**
 * Every forwarding member uses `!!`, so it throws NullPointerException if getService() returns
 * null. None of them falls back to the defaults defined in emptyService.
 */
object WalletModule : BaseDynamicModule<IWalletService>(IWalletService::class), IWalletService {

    override fun openWallet() {
        return getService()!!.openWallet()
    }

    override suspend fun pay(activity: Activity, productInfo: ProductInfo, payType: String?): Result2<Any> {
        // The Result2 from the loaded service is passed back untouched, so a payment failure is
        // whatever that service reports.
        return getService()!!.pay(activity, productInfo, payType)
    }

    override fun getBalance(currency: Currency): Long {
        // Returns without suspending. queryBalance is the suspending version and wraps its answer
        // in Result2.
        return getService()!!.getBalance(currency)
    }

    override suspend fun queryBalance(currency: Currency): Result2<Long> {
        return getService()!!.queryBalance(currency)
    }

    override suspend fun getLowestRechargeMoney(): resource.Resource<String> {
        return getService()!!.getLowestRechargeMoney()
    }

    override fun init() {
        getService()!!.init()
    }

    override fun getPayPresenter(owner: LifecycleOwner): BadgeRepository? {
        return getService()!!.getPayPresenter(owner)
    }

    override fun showWalletNotSufficientDialog(activity: Activity, fragmentManager: FragmentManager, currency: Currency) {
        getService()!!.showWalletNotSufficientDialog(activity, fragmentManager, currency)
    }

    override fun openPageByCode(code: String) {
        getService()!!.openPageByCode(code)
    }

    override fun getWalletCode(): String {
        return getService()!!.getWalletCode()
    }

    /**
     * A caller that omits currency gets Coin, the default declared on IWalletService.
     */
    override fun goWalletRecharge(currency: Currency) {
        getService()!!.goWalletRecharge(currency)
    }

    override fun refreshWallet() {
        getService()!!.refreshWallet()
    }

    override fun createFloatView(data: FloatData): BaseFloatView? {
        return getService()!!.createFloatView(data)
    }

    override fun clearWalletState() {
        getService()!!.clearWalletState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        return getService()!!.onActivityResult(requestCode, resultCode, data)
    }

    /** The country the user picked on a web page (WebViewActivity): kept as the last pay channel country, as the coin page keeps its pick. */
    fun setCountryCode(countryCode: String) {
        // Skips getService(), so the value is stored on WalletLocalService at once, whether or not
        // a service is loaded.
        com.lanlatix.weparty.wallet.datasource.local.WalletLocalService.lastPayChannelCountry = countryCode
    }

    /**
     * Name this module reports to BaseDynamicModule; VisitorsModule reports "visitors" in the same
     * way.
     */
    override fun getFeatureName(): String = "wallet"

    override fun emptyService(): IWalletService {
        return object : IWalletService {
            override fun getService(): IWalletService? {
                return null
            }

            override fun openWallet() {}
            override suspend fun pay(activity: Activity, productInfo: ProductInfo, payType: String?): Result2<Any> {
                // The stub's suspend queries do not throw. They return AABModuleNotInitError, so
                // the failure reaches callers as a value.
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun getBalance(currency: Currency): Long {
                // The return type is a non-null Long, so the stub reports an absent service as a
                // zero balance.
                return 0L
            }

            override suspend fun queryBalance(currency: Currency): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun getLowestRechargeMoney(): resource.Resource<String> {
                // This query wraps the error in resource.Resource.Failure, not Result2.Failure, to
                // match its declared type.
                return resource.Resource.Failure(AABModuleNotInitError())
            }

            override fun init() {}
            override fun getPayPresenter(owner: LifecycleOwner): BadgeRepository? {
                return null
            }

            override fun showWalletNotSufficientDialog(activity: Activity, fragmentManager: FragmentManager, currency: Currency) {}
            override fun openPageByCode(code: String) {
            }

            override fun getWalletCode(): String {
                // The non-null String return type rules out null, so the stub returns an empty
                // code.
                return ""
            }

            override fun goWalletRecharge(currency: Currency) {
            }

            override fun refreshWallet() {
            }

            override fun createFloatView(data: FloatData): BaseFloatView? {
                return null
            }

            override fun clearWalletState() {
            }

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            }
        }
    }

}
