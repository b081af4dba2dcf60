/*
 * Keeps a cache of the signed-in user's coin and diamond balances and tells registered
 * WalletChangeListener observers which currencies changed. Balances come from two paths: server
 * queries through getCurrency and pushed currency notices, and both end in updateCurrencyCounts.
 * Other wallet HTTP calls are wrapped into Resource results. Pushed merchant purchase notices are
 * queued and shown one at a time as floating views, each chained to the next through the view's
 * self-removal callback. The recharge-package config decides whether the recharge entry opens a
 * dialog or the wallet page.
 */
package com.lanlatix.weparty.wallet.manager

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.socket.ApiResponse
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushHandler
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ResultListener as NetworkStateListener
import com.lanlatix.frame.util.addNetworkListener as registerNetworkListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.getGlobalConfigManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.wallet.data.Currency
import com.lanlatix.weparty.wallet.view.floatview.PurchaseCoinFloatView
import floatdata.PurchaseCoinFloatData as FloatViewParams
import app.floatview2.FloatViewFactory as CoupleFloatView
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.util.collect.ObserverList
import resource.DownloadError
import resource.Resource
import resource.toResource
import wallethttp.WalletHttpService
import walletlistener.WalletChangeListener
import walletmodel.ConsumeRecord
import app.pay.data.UserPurchaseCoinNotify as MerchantImNotify
import walletmodel.PackageItem
import walletmodel.PayerOrder
import walletmodel.TransactionRecord
import walletmodel.TransferRecord
import app.pay.data.GetUserCurrencyRes

class WalletManager : WalletService, NetworkStateListener, GlobalConfigListener, CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other coroutines, and
     * launches without an explicit dispatcher run on Dispatcher.UI.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatcher.UI
    /**
     * Resolved on the first wallet HTTP call, not at construction.
     */
    private val walletHttpService: WalletHttpService by lazy {
        App.instance.getNetworkService().getSocketService(WalletHttpService::class.java)
    }

    private val floatViewFactory: CoupleFloatView by lazy {
        CoupleFloatView()
    }

    /**
     * Written from push callbacks and from coroutines, so it uses a concurrent map; a currency
     * with no entry reads as 0 through getCachedCurrencyCount.
     */
    private val currencyCounts: ConcurrentHashMap<Currency, Int> = ConcurrentHashMap()
    private val listeners = ObserverList<WalletChangeListener>()
    /**
     * Pending merchant notices, consumed by drainNotifyQueue in arrival order.
     */
    private val notifyQueue = ConcurrentLinkedQueue<MerchantImNotify>()
    /**
     * True while a notice is being shown; this is what keeps drainNotifyQueue to one notice at a
     * time.
     */
    private val notifying = AtomicBoolean(false)

    private val currencyNotifyListener = CurrencyNotifyListener()
    private val merchantImListener = MerchantImListener()
    /**
     * Starts false, so until onConfigGet reports a non-empty recharge-package config,
     * showWalletRechargeDialog routes to the wallet page.
     */
    private var rechargePackageEnabled = false

    private inner class CurrencyNotifyListener : PushHandler<GetUserCurrencyRes>() {
        private val uri = "CURRENCY_NOTIFY"

        override fun getUri(): String = uri

        /**
         * Null push payloads are reported as invalid.
         */
        override fun isValid(data: GetUserCurrencyRes?): Boolean = data != null

        override fun onPush(data: GetUserCurrencyRes) {
            updateCurrencyCounts(data)
        }
    }

    private inner class MerchantImListener : PushHandler<MerchantImNotify>() {
        private val uri = "MERCHANT_IM"

        override fun getUri(): String = uri

        override fun isValid(data: MerchantImNotify?): Boolean = data != null

        override fun onPush(data: MerchantImNotify) {
            enqueueMerchantNotice(data)
        }
    }

    /**
     * Registering here means the manager receives network, push and config callbacks as soon as it
     * is constructed.
     */
    init {
        registerNetworkListener(this)
        App.instance.getNetworkService().subscribeNotify(currencyNotifyListener)
        App.instance.getNetworkService().subscribeNotify(merchantImListener)
        getGlobalConfigManager().addConfigListener(GlobalConfigType.GLOBAL_RECHARGE_PACKAGE, this)
    }

    /**
     * Balances and recharge config are reloaded when the network comes back; losing it does not
     * touch the cache here.
     */
    override fun onResult(loggedIn: Boolean) {
        // Only the true case triggers work; both reloads run in their own launched coroutines and
        // are not awaited.
        if (loggedIn) {
            fetchCurrency()
            refreshRechargeConfig()
        }
    }

    override fun addListener(listener: WalletChangeListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: WalletChangeListener) {
        listeners.remove(listener)
    }

    override fun getCachedCurrencyCount(currency: Currency): Int {
        // A currency never reported and a real zero balance both return 0.
        return currencyCounts[currency] ?: 0
    }

    override fun fetchCurrency() {
        launch {
            fetchCurrencyBalances()
        }
    }

    override suspend fun fetchCurrencyBalances(): Resource<GetUserCurrencyRes> {
        val currencies = listOf(Currency.Coin, Currency.Diamond)
        // Builds a comma-separated id list in declaration order; for example, values 1 and 2 would
        // give "1,2".
        val ids = currencies.joinToString(",") { it.value.toInt().toString() }
        return getCurrency(ids)
    }

    override suspend fun getCurrencyCount(currency: Currency): Resource<Int> {
        val result = getCurrency(currency.value.toString())
        return when (result) {
            is Resource.Success -> {
                val data = result.data
                // Only the first entry is read, and an empty list becomes 0; getCurrency has
                // already updated the cache and notified listeners by this point.
                val count = if (data.currencyInfo.isNotEmpty()) {
                    data.currencyInfo[0].currencyValue.toInt()
                } else {
                    0
                }
                Resource.Success(count)
            }
            is Resource.Failure -> result
        }
    }

    override fun clear() {
        // Listeners are not told, so later cached reads return 0 until the next fetch or push.
        currencyCounts.clear()
    }

    override suspend fun queryProductList(): Resource<out ApiResponse<List<ConsumeRecord>>> {
        return walletHttpService.queryProductList().toResource()
    }

    override suspend fun queryOrderStatus(paymentId: Long): Resource<out ApiResponse<Any>> {
        return walletHttpService.queryOrderStatus(paymentId).toResource()
    }

    override suspend fun queryMerchantList(): Resource<out ApiResponse<List<TransferRecord>>> {
        return walletHttpService.queryMerchantList().toResource()
    }

    override suspend fun queryPayerMaxOrder(merchantCode: String): Resource<PayerOrder> {
        // On failure the server's error is replaced with a new DownloadError; on success the !!
        // means a response without data throws instead of returning Failure.
        return when (val result = walletHttpService.queryPayerMaxOrder(merchantCode).toResource()) {
            is Resource.Success -> {
                val data = result.data.data!!
                Resource.Success(data)
            }
            is Resource.Failure -> {
                Resource.Failure(DownloadError())
            }
        }
    }

    override suspend fun checkThirdPayOpen(
        supportThirdPay: Int,
        supportVirtualCurrency: String
    ): Resource<Boolean> {
        return when (val result = walletHttpService.checkThirdPayOpen(
            supportThirdPay,
            supportVirtualCurrency
        ).toResource()) {
            is Resource.Success -> {
                val data = result.data.data
                // Open means the server returned a non-empty string, so both null and "" give
                // false.
                Resource.Success(!data.isNullOrEmpty())
            }
            is Resource.Failure -> Resource.Failure(DownloadError())
        }
    }

    override suspend fun queryTransactionHistory(rpcType: Long): Resource<out ApiResponse<List<TransactionRecord>>> {
        return walletHttpService.queryTransactionHistory(rpcType = rpcType).toResource()
    }

    override suspend fun queryPackageList(): Resource<out ApiResponse<List<PackageItem>>> {
        return walletHttpService.queryPackageList().toResource()
    }

    private fun updateCurrencyCounts(currencies: GetUserCurrencyRes) {
        // Notices for any uid other than the current user's are ignored and leave the cache
        // untouched.
        if (currencies.uid != ProfileManager.Defaults.getMyUid()) return
        val changed = HashMap<Currency, Int>()
        for (item in currencies.currencyInfo) {
            // Unknown currency types are skipped. For example, a response with coin plus an
            // unrecognised type updates and reports only coin.
            val currency = Currency.fromValue(item.currencyType)
            if (currency != null) {
                val value = item.currencyValue.toInt()
                currencyCounts[currency] = value
                changed[currency] = value
            }
        }
        // Listeners are called whenever a recognised currency is present, even if its value equals
        // the cached one.
        if (changed.isNotEmpty()) {
            notifyCurrencyChanged(changed)
        }
    }

    private suspend fun getCurrency(ids: String): Resource<GetUserCurrencyRes> {
        return when (val result = walletHttpService.queryCurrency(ids).toResource()) {
            is Resource.Success -> {
                val response = result.data.data!!
                // Every successful query also refreshes the cache and notifies listeners before
                // returning.
                updateCurrencyCounts(response)
                Resource.Success(response)
            }
            is Resource.Failure -> result
        }
    }

    private fun notifyCurrencyChanged(changed: Map<Currency, Int>) {
        listeners.dispatch { listener ->
            listener.onCurrencyChanged(changed)
        }
    }

    private fun enqueueMerchantNotice(notice: MerchantImNotify) {
        // If a notice is already showing, the drain call returns at once and this notice waits in
        // the queue.
        notifyQueue.add(notice)
        drainNotifyQueue()
    }

    private fun refreshRechargeConfig() {
        launch {
            getGlobalConfigManager().getGlobalConfig(true, GlobalConfigType.GLOBAL_RECHARGE_PACKAGE)
        }
    }

    /**
     * Registers the listener again and then forces a config reload.
     */
    fun onGlobalConfigChanged() {
        getGlobalConfigManager().addConfigListener(GlobalConfigType.GLOBAL_RECHARGE_PACKAGE, this)
        refreshRechargeConfig()
    }

    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        if (configType == GlobalConfigType.GLOBAL_RECHARGE_PACKAGE) {
            // The enabled flag is set from whether the config list has any entries.
            rechargePackageEnabled = config.isNotEmpty()
        }
    }

    // Shows queued notices one at a time; the next one follows when the current view removes itself.
    private fun drainNotifyQueue() {
        // Only the caller that flips false to true goes on, so concurrent pushes cannot show two
        // notices at once.
        if (!notifying.compareAndSet(false, true)) {
            return
        }
        val notice = notifyQueue.poll()
        if (notice == null) {
            notifying.set(false)
            // Re-checks the queue after clearing the flag, catching a notice added between poll
            // and reset by a caller whose compareAndSet failed.
            if (notifyQueue.isNotEmpty()) drainNotifyQueue()
            return
        }
        // The flag stays true here; it is cleared only by the shown view's removal callback.
        showPurchaseCoinNotice(notice)
    }

    private fun showPurchaseCoinNotice(notice: MerchantImNotify) {
        launch(Dispatcher.UI) {
            val view: BaseFloatView? = floatViewFactory.createFloatView(FloatViewParams(2, notice))
            if (view != null) {
                // When the view removes itself, the flag is cleared and the next queued notice is
                // shown.
                view.onSelfRemovedCallback = {
                    notifying.set(false)
                    drainNotifyQueue()
                }
            }
            // Only a PurchaseCoinFloatView is attached to the window.
            if (view is PurchaseCoinFloatView) {
                WindowManagerProxy.getWindowManager().addView2(view)
            }
        }
    }

    override fun showWalletRechargeDialog(activity: Activity, fragmentManager: FragmentManager) {
        launch(Dispatcher.UI) {
            // The flag's value at launch time picks between the recharge-package dialog and the
            // wallet route.
            if (rechargePackageEnabled) {
                val dialog = Router.getFragment("/operation/recharge_package")
                    as BaseDialogFragment?
                if (dialog != null) {
                    val args = Bundle().apply {
                        // Passes a source marker to the dialog through its arguments.
                        putInt("extra_source", 5)
                    }
                    dialog.setArguments(args)
                    dialog.show(fragmentManager)
                }
            } else {
                // Fallback used whenever the recharge-package config is empty or has not yet
                // arrived.
                Router.build(activity, "/wallet")
                    .navigate()
            }
        }
    }
}
