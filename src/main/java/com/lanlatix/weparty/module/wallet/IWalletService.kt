/*
 * Contract of the wallet feature, covering payments, balances per Currency, recharge navigation,
 * the insufficient-funds dialog and floating views. The suspend queries return Result2 or
 * resource.Resource, so a failure can be handed back as a value; the empty stub in WalletModule
 * does this with AABModuleNotInitError. getBalance answers without suspending, while queryBalance
 * is its suspending counterpart.
 */
package com.lanlatix.weparty.module.wallet

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.pay.data.ProductInfo
import badge.BadgeRepository
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.wallet.data.Currency
import floatdata.FloatData

interface IWalletService : ServiceHolder<IWalletService> {
    fun openWallet()
    suspend fun pay(activity: Activity, productInfo: ProductInfo, payType: String?): Result2<Any>
    fun getBalance(currency: Currency): Long
    suspend fun queryBalance(currency: Currency): Result2<Long>
    /** The lowest recharge amount, as shown. */
    suspend fun getLowestRechargeMoney(): resource.Resource<String>
    fun init()
    fun getPayPresenter(owner: LifecycleOwner): BadgeRepository?
    fun showWalletNotSufficientDialog(activity: Activity, fragmentManager: FragmentManager, currency: Currency = Currency.Coin)
    fun openPageByCode(code: String)
    fun getWalletCode(): String
    fun goWalletRecharge(currency: Currency = Currency.Coin)
    fun refreshWallet()
    fun createFloatView(data: FloatData): BaseFloatView?
    fun clearWalletState()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
