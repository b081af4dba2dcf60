/*
 * Declares the wallet contract in two forms. A synchronous cached balance read and fire-and-forget
 * fetchCurrency sit beside suspending calls that return each outcome wrapped in Resource. The
 * suspending calls cover balances, products, order status, merchants, history and packages.
 * Listeners registered with addListener are the way balance changes reach callers.
 */
package com.lanlatix.weparty.wallet.manager

import android.app.Activity
import androidx.fragment.app.FragmentManager
import app.socket.ApiResponse
import com.lanlatix.weparty.wallet.data.Currency
import resource.Resource
import walletlistener.WalletChangeListener
import walletmodel.ConsumeRecord
import walletmodel.PackageItem
import walletmodel.PayerOrder
import walletmodel.TransactionRecord
import walletmodel.TransferRecord
import app.pay.data.GetUserCurrencyRes

/**
 * The wallet manager (getWalletManager()): the signed-in user's balances, kept from queries and pushes and told to
 * listeners, and the wallet's server queries.
 */
interface WalletService {
    fun addListener(listener: WalletChangeListener)
    fun removeListener(listener: WalletChangeListener)
    /**
     * Returns at once from what is held locally, unlike getCurrencyCount below, which suspends and
     * wraps its answer in Resource.
     */
    fun getCachedCurrencyCount(currency: Currency): Int
    fun fetchCurrency()
    suspend fun fetchCurrencyBalances(): Resource<GetUserCurrencyRes>
    suspend fun getCurrencyCount(currency: Currency): Resource<Int>
    fun clear()
    suspend fun queryProductList(): Resource<out ApiResponse<List<ConsumeRecord>>>
    suspend fun queryOrderStatus(paymentId: Long): Resource<out ApiResponse<Any>>
    suspend fun queryMerchantList(): Resource<out ApiResponse<List<TransferRecord>>>
    suspend fun queryPayerMaxOrder(merchantCode: String): Resource<PayerOrder>
    suspend fun checkThirdPayOpen(supportThirdPay: Int, supportVirtualCurrency: String): Resource<Boolean>
    suspend fun queryTransactionHistory(rpcType: Long): Resource<out ApiResponse<List<TransactionRecord>>>
    suspend fun queryPackageList(): Resource<out ApiResponse<List<PackageItem>>>
    /**
     * Needs both an Activity and a FragmentManager, so it is called from UI code that holds them.
     */
    fun showWalletRechargeDialog(activity: Activity, fragmentManager: FragmentManager)
}
