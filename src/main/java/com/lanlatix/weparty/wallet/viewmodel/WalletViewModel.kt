/*
 * Keeps the wallet screens' state as LiveData and turns each UI request into a coroutine on
 * getScope that calls the wallet manager or the pay manager. Each result is posted as a Resource
 * into a shared field, or into a new event LiveData that the call returns. Coin and diamond
 * balances reach their fields only through onCurrencyChanged. The view model registers itself as a
 * wallet listener when it is built and unregisters in onCleared, so the balance fields stay live
 * only while the view model exists.
 */
package com.lanlatix.weparty.wallet.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppInfo
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.data.UserAttr
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.Currency
import com.lanlatix.weparty.wallet.data.PayChannel
import com.lanlatix.weparty.wallet.manager.getWalletManager
import com.lanlatix.weparty.wallet.pay.payManager
import com.lanlatix.weparty.wallet.stat.PayStatEvent
import app.device.RegionCode
import kotlinx.coroutines.launch
import walletlistener.WalletChangeListener
import log.Logger
import paystat.ChannelNames
import resource.DownloadError
import resource.Resource
import app.ui.toast.showResToastDuration as showToast
import walletmodel.ConsumeRecord
import walletmodel.TransactionRecord
import walletmodel.PayerOrder
import app.pay.data.ProductInfo
import walletmodel.PackageItem
import walletmodel.TransferRecord
import app.pay.data.GetUserCurrencyRes
import app.pay.data.mapError as mapExchangeError

class WalletViewModel : BaseViewModel(), IWalletViewModel, WalletChangeListener {
    /**
     * Every field is declared as read-only LiveData but built as MutableLiveData, so observers
     * cannot write to it. This class fills them through postLiveValue.
     */
    val currencyData: LiveData<Resource<GetUserCurrencyRes>> = MutableLiveData()
    override val coinCountData: LiveData<Resource<Int>> = MutableLiveData()
    val diamondCountData: LiveData<Resource<Int>> = MutableLiveData()
    val rechargeListData: LiveData<Resource<List<ProductInfo>>> = MutableLiveData()
    val thirdPayOpenData: LiveData<Resource<Boolean>> = MutableLiveData()
    val exchangeData: LiveData<Resource<Boolean>> = MutableLiveData()
    val transferConfigData: LiveData<Resource<List<TransactionRecord>>> = MutableLiveData()
    /**
     * Each transfer record is paired with the fetched profile of its user and the icon URL of its
     * gift. Either one is null when no match was fetched.
     */
    val diamondRecordData: LiveData<Resource<List<Triple<TransferRecord, UserInfo?, String?>>>> = MutableLiveData()
    val rechargeRecordData: LiveData<Resource<List<PackageItem>>> = MutableLiveData()
    val coinConsumeData: LiveData<Resource<List<ConsumeRecord>>> = MutableLiveData()
    /**
     * Only triggerRefresh writes this, always posting true. Nothing here sets it back to false.
     */
    val refreshData: LiveData<Boolean> = MutableLiveData()

    /**
     * Must stay paired with removeListener in onCleared, or the manager keeps calling back into a
     * cleared view model.
     */
    init {
        getWalletManager().addListener(this)
    }

    /**
     * A single callback may carry several currencies at once. Only Coin and Diamond are forwarded;
     * every other currency is dropped.
     */
    override fun onCurrencyChanged(changed: Map<Currency, Int>) {
        for ((currency, balance) in changed) {
            when(currency) {
                Currency.Coin -> {
                    postLiveValue(coinCountData, Resource.Success(balance))
                }
                Currency.Diamond -> {
                    postLiveValue(diamondCountData, Resource.Success(balance))
                }
                else -> { }
            }
        }
    }

    fun checkThirdPayOpen() {
        getScope.launch {
            val info = ProfileManager.getMyUserInfo()

            // A null profile, a null country or an empty country all fall back to the device
            // region. For example, a profile country of "" uses RegionCode.getCountryCode().
            val country = (info?.country?.takeIf {
                it.isNotEmpty()
            }) ?: RegionCode.getCountryCode()

            val bid = AppInfo.getBid()
            val result = getWalletManager().checkThirdPayOpen(bid, country)
            postLiveValue(thirdPayOpenData, result)
        }
    }

    fun getCoinConsumeRecordList() {
        getScope.launch {
            val result = getWalletManager().queryProductList()
            if (result is Resource.Success) {
                // On success the payload's data is passed on as it is. Every non-success result
                // becomes a generic DownloadError, so the original error is not kept.
                postLiveValue(coinConsumeData, Resource.Success(result.value.data!!))
            } else {
                postLiveValue(coinConsumeData, Resource.Failure(DownloadError()))
            }
        }
    }

    fun exchange(id: Long) {
        getScope.launch {
            // Success posts true, and a failure posts its error after mapExchangeError. Any other
            // Resource state posts nothing.
            val result = getWalletManager().queryOrderStatus(id)
            if (result is Resource.Success) {
                postLiveValue(exchangeData, Resource.Success(true))
            } else if (result is Resource.Failure) {
                postLiveValue(exchangeData, Resource.Failure(mapExchangeError(result.error)))
            }
        }
    }

    fun getDiamondTransferGoldConfig(versionCode: Long) {
        getScope.launch {
            // versionCode is passed through unchanged to the history query.
            val result = getWalletManager().queryTransactionHistory(versionCode)
            if (result is Resource.Success) {
                postLiveValue(transferConfigData, Resource.Success(result.value.data!!))
            } else {
                postLiveValue(transferConfigData, Resource.Failure(DownloadError()))
            }
        }
    }

    fun getMyDiamondCount() {
        getScope.launch {
            // The returned value is ignored. diamondCountData changes only when the manager
            // reports the balance through onCurrencyChanged.
            getWalletManager().getCurrencyCount(Currency.Diamond)
        }
    }

    fun getMyCurrencyList() {
        getScope.launch {
            val result = getWalletManager().fetchCurrencyBalances()
            postLiveValue(currencyData, result)
        }
    }

    /**
     * Works in three steps: it collects the referenced gift and user ids, fetches each set in one
     * batch, then joins the results onto the records. A failed gift or user fetch does not fail
     * the list; the matching entries are simply null.
     */
    fun getDiamondRecordList() {
        getScope.launch {
            val initResult = getWalletManager().queryMerchantList()
            if (initResult !is Resource.Success) {
                postLiveValue(diamondRecordData, Resource.Failure(DownloadError()))
                return@launch
            }
            val list = initResult.value.data
            val giftIds = mutableSetOf<Long>()
            val userIds = mutableSetOf<Long>()
            list?.forEach {
                // Ids of zero or below are skipped, so a record with giftId 0 finds nothing in
                // giftMap and gets a null icon.
                if (it.giftId > 0) {
                    giftIds += it.giftId
                }
                if (it.userId > 0) {
                    userIds += it.userId
                }
            }

            // Gift icons and user profiles are only fetched when some record refers to them
            val giftMap = hashMapOf<Long, GiftInfo>()
            // This is a var because a successful profile fetch replaces it with the returned map
            // rather than copying the entries into it.
            var userMap = hashMapOf<Long, UserInfo>()
            if (giftIds.isNotEmpty()) {
                val giftData = GiftModule.getGiftInfos(giftIds)
                if (giftData is Resource.Success) {
                    giftData.value.forEach {
                        giftMap[it.id] = it
                    }
                }
            }
            if (userIds.isNotEmpty()) {
                val userData = ProfileManager.getUserInfos(userIds, true, setOf(UserAttr.Basic))
                if (userData is Resource.Success) {
                    userMap = userData.value as HashMap<Long, UserInfo>
                }
            }

            // The output keeps the order of the server records, one triple per record, even when
            // nothing was found for a record.
            val resultList = mutableListOf<Triple<TransferRecord, UserInfo?, String?>>()
            list?.forEach {
                val gift = giftMap[it.giftId]
                resultList.add(Triple(it, userMap[it.userId], gift?.iconUrl))
            }
            postLiveValue(diamondRecordData, Resource.Success(resultList))
        }
    }

    fun getRechargeList(channel: PayChannel) {
        getScope.launch {
            // The pay manager's Resource is posted as it comes, with no mapping.
            val result = payManager.getRechargeList(channel)
            postLiveValue(rechargeListData, result)
        }
    }

    fun getRechargeRecordList() {
        getScope.launch {
            val result = getWalletManager().queryPackageList()
            if (result is Resource.Success) {
                postLiveValue(rechargeRecordData, Resource.Success(result.value.data!!))
            } else {
                postLiveValue(rechargeRecordData, Resource.Failure(DownloadError()))
            }
        }
    }

    fun triggerRefresh() {
        // The same value is posted on every call, so observers are notified each time, not only
        // when the value changes.
        postLiveValue(refreshData, true)
    }

    override fun getMyCoinCount() {
        getScope.launch {
            getWalletManager().getCurrencyCount(Currency.Coin)
        }
    }

    /**
     * A new event LiveData is made for each call, so each caller observes only the result of its
     * own order query.
     */
    fun queryPayerMaxOrder(orderId: String): LiveData<Resource<PayerOrder>> {
        val liveData = MutableEventLiveData<Resource<PayerOrder>>()
        getScope.launch {
            postLiveValue(liveData, getWalletManager().queryPayerMaxOrder(orderId))
        }
        return liveData
    }

    /** A third-party order is settled: the balance and the product list are asked for again. */
    fun resetPending() {
        // The coin balance arrives later through onCurrencyChanged; the refresh flag is posted at
        // once.
        getMyCoinCount()
        triggerRefresh()
    }

    /**
     * Like queryPayerMaxOrder, this returns a LiveData for this call alone, which carries the
     * channel setup result.
     */
    fun setupPayChannel(channel: PayChannel): LiveData<Resource<Any?>> {
        val liveData = MutableEventLiveData<Resource<Any?>>()
        getScope.launch {
            postLiveValue(liveData, payManager.initChannel(channel))
        }
        return liveData
    }

    /**
     * Both branches show a toast, report a recharge statistic and post the result. Only success
     * also reloads the recharge list. A Resource that is neither Success nor Failure posts
     * nothing, so the returned LiveData stays empty.
     */
    fun buyProduct(activity: Activity, productInfo: ProductInfo): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        getScope.launch {
            val buyResult = payManager.buyProduct(activity, productInfo)
            if (buyResult is Resource.Success) {
                showToast(R.string.wallet_buy_success, 0)
                // The reload happens only when the product's channel maps to a PayChannel; a null
                // mapping skips it.
                PayChannel.fromChannel(productInfo.channel)?.let {
                    getRechargeList(it)
                }
                // The event records the channel name, the price in cents and the currency code,
                // and is sent by report() after apply has filled it.
                PayStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    btn.setValue(PayStatEvent.Btn.RECHARGE)
                    type.setValue(ChannelNames.nameOf(productInfo.channel))
                    amount.setValue(productInfo.priceAmountCents)
                    currency.setValue(productInfo.priceCurrencyCode)
                    result.setValue(CommonEventValue.Result.SUCCESS)
                }.report()
                postLiveValue(liveData, buyResult)
            } else if (buyResult is Resource.Failure) {
                val resCode = buyResult.error.serverCode
                Logger.d("tag_wallet", "onBuyFailed, resCode$resCode")
                // Three server codes get their own message strings. Any other code, including
                // null, gets the generic failure toast.
                when (resCode) {
                    1007 -> showToast(R.string.wallet_user_cancel, 0)
                    1008 -> showToast(R.string.wallet_verify_fail, 1)
                    1012 -> showToast(R.string.wallet_pending_tip, 1)
                    else -> showToast(R.string.wallet_buy_fail, 0)
                }
                PayStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    btn.setValue(PayStatEvent.Btn.RECHARGE)
                    type.setValue(ChannelNames.nameOf(productInfo.channel))
                    amount.setValue(productInfo.priceAmountCents)
                    currency.setValue(productInfo.priceCurrencyCode)
                    result.setValue(CommonEventValue.Result.FAILED)
                    // Unlike the success event, the failure event also carries the server code.
                    code.setValue(resCode)
                }.report()
                postLiveValue(liveData, buyResult)
            }
        }
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener added in init, after the base class has cleared.
        getWalletManager().removeListener(this)
    }
}
