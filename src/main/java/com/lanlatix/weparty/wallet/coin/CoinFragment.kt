/*
 * Shows the user's coin balance and a recharge area that is either a native grid of coin products
 * or an embedded web page. On view creation it asks the shared wallet view model whether
 * third-party pay is open, and that answer picks the channel. The native path sets up the Google
 * channel first, then requests the recharge list, whose result fills the grid or a single
 * full-width error item. Tapping a coin item reports a stat event and starts a purchase. The web
 * page is told about product refreshes and country changes through native messages.
 */
package com.lanlatix.weparty.wallet.coin

import adapter.ItemCallback
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import binder.RechargeErrorItemBinder
import binder.RechargeListener
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.locale.language.languageManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.dp2px
import com.lanlatix.weparty.webview.jsbridge.data.NativeMessageType
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.rechargepackage.data.EntranceType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.PayChannel
import com.lanlatix.weparty.module.wallet.data.ProductType
import com.lanlatix.weparty.wallet.data.RechargeListEmptyError
import com.lanlatix.weparty.wallet.data.RechargeListErrorEmptyType
import com.lanlatix.weparty.wallet.databinding.FragmentCoinBinding
import com.lanlatix.weparty.wallet.datasource.local.WalletLocalService
import com.lanlatix.weparty.wallet.pay.payManager
import com.lanlatix.weparty.wallet.stat.PayStatEvent
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import webview.fragment.WebViewHost
import webview.fragment.WebFragmentFinder
import resource.Resource
import app.common.fastLazy
import app.ui.decoration.GridSpacingDecoration
import message.NativeMessage
import model.CoinItem
import model.ErrorItem
import model.ListItem
import app.pay.data.ProductInfo
import model.RoomContext
import paystat.ChannelNames
import stats.StatsReporter
import app.ui.toast.showToast
import app.web.WebUrls

/**
 * Implements the recharge click callback itself so that RechargeListener(this) can route coin-item
 * taps to onRechargeClick.
 */
class CoinFragment : BaseFragment(R.layout.fragment_coin), RechargeListener.RechargeClickListener {

    companion object {
        /**
         * Grid column count; error items fill both columns, coin items take one each.
         */
        private const val RECHARGE_LIST_SPAN = 2
    }

    private val binding by viewBinding(FragmentCoinBinding::bind)
    /**
     * Scoped to the activity, so this instance is shared with anything else in the same activity
     * that asks for WalletViewModel.
     */
    private val walletViewModel by activityViewModels<WalletViewModel> { WalletViewModelFactory() }
    /**
     * Built on first access through requireActivity, so it must not be touched before the fragment
     * is attached; it may be null, hence the safe calls below.
     */
    private val rechargePackageViewModel by fastLazy { OperationManager.rechargeViewModel(requireActivity()) }
    /**
     * Stays null while the native channel is shown, so every web message send below is skipped in
     * that case.
     */
    private var webChannelView: WebViewHost? = null
    private val listAdapter by fastLazy { MultiTypeListAdapter(ItemCallback()) }
    private val countryViewModel by fastLazy { ProfileManager.extraStore(requireActivity()) }

    private fun showChannelView(isNative: Boolean) {
        if (isNative) {
            showNativeChannelView()
        } else {
            showWebChannelView()
        }
    }

    /**
     * Each call adds a new observer to the LiveData returned by setupPayChannel. Success only
     * triggers the list request; the products arrive later through rechargeListData. Loading and
     * other states are ignored.
     */
    private fun showNativeChannelView() {
        binding.nativeChannelContainer.visibility = View.VISIBLE
        binding.webChannelContainer.visibility = View.GONE
        walletViewModel.setupPayChannel(PayChannel.Google)
            .observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> walletViewModel.getRechargeList(PayChannel.Google)
                    is Resource.Failure -> {
                        // server code 1002: the native channel is not supported here
                        if (it.error.serverCode == 1002) {
                            showRechargeUnSupportView()
                        } else {
                            showRechargeNetErrorView()
                        }
                    }
                    else -> {}
                }
            }
    }

    /**
     * This and the two methods below replace the whole list with one ErrorItem, which the span
     * lookup stretches across both columns.
     */
    private fun showRechargeListEmptyView() {
        listAdapter.submitList(listOf(ErrorItem(RechargeListErrorEmptyType.RechargeListEmpty)))
    }

    private fun showRechargeNetErrorView() {
        listAdapter.submitList(listOf(ErrorItem(RechargeListErrorEmptyType.NetError)))
    }

    private fun showRechargeUnSupportView() {
        listAdapter.submitList(listOf(ErrorItem(RechargeListErrorEmptyType.GoogleNoInstall)))
    }

    /**
     * The web host is looked up once and reused, but it is loaded into fl_web_channel again on
     * every call.
     */
    private fun showWebChannelView() {
        binding.nativeChannelContainer.visibility = View.GONE
        binding.webChannelContainer.visibility = View.VISIBLE
        if (webChannelView == null) webChannelView = WebFragmentFinder().findWebFragment()
        webChannelView?.replaceAndShow(childFragmentManager, R.id.fl_web_channel, WebUrls.walletUrl)
    }

    private fun updateMyCoinCount(count: Int) {
        binding.coinCountText.text = count.toString()
    }

    override fun initViews() {
        super.initViews()
        listAdapter.register(CoinItem::class.java, RechargeListener(this))
        listAdapter.register(ErrorItem::class.java, RechargeErrorItemBinder())
        binding.coinRecyclerView.apply {
            adapter = listAdapter
            val layoutManager = GridLayoutManager(context, RECHARGE_LIST_SPAN)
            // For example, a list holding one ErrorItem gets span 2 and fills the row, while a
            // list of CoinItems gets span 1 each, two per row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (listAdapter.currentList[position] is ErrorItem) {
                        2
                    } else {
                        1
                    }
                }
            }
            this.layoutManager = layoutManager
            addItemDecoration(GridSpacingDecoration(
                    RECHARGE_LIST_SPAN, dp2px(8f), dp2px(8f), false))
        }

        binding.helpButton.setOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            val ctx = this.activity ?: return@setOnClickListener
            Router.build(ctx, "/web/full_screen")
                    .putExtra("extra_url", WebUrls.walletFaq0Url)
                    .navigate()
        }

        binding.rechargePackageEntrance.setOnClickListener {
            // If the route yields no dialog, the tap is silently ignored.
            val df = Router.getFragment("/operation/recharge_package") as BaseDialogFragment?
            if (df != null) {
                df.arguments = Bundle().apply { putInt("extra_source", 3) }
                df.show(childFragmentManager)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Balance arrives as a value converted with toInt; failures show a toast only when the
        // server message is non-empty.
        walletViewModel.coinCountData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> updateMyCoinCount(it.data.toInt())
                is Resource.Failure -> {
                    if (it.error.msg.isNotEmpty()) {
                        showToast(it.error.msg)
                    }
                }
                else -> {}
            }
        }
        // Only a Success carrying true selects the web channel; Failure, Loading or false all fall
        // through to the native channel.
        walletViewModel.thirdPayOpenData.observe(viewLifecycleOwner) {
            if (it is Resource.Success && it.data) {
                showChannelView(false)
            } else {
                showChannelView(true)
            }
        }

        // Keeps only products whose productType matches the coin type. If none match, an empty
        // list is submitted rather than the empty-list error item; any state other than Success or
        // Failure shows the network error item.
        walletViewModel.rechargeListData.observe(viewLifecycleOwner) {
            val coinList = ArrayList<ListItem>()
            when (it) {
                is Resource.Success -> {
                    it.data.forEach { product ->
                        if (product.productType == ProductType.Coin.type) {
                            coinList.add(CoinItem(product))
                        }
                    }
                    listAdapter.submitList(coinList)
                }
                is Resource.Failure -> {
                    if (it.error is RechargeListEmptyError) {
                        showRechargeListEmptyView()
                    } else {
                        showRechargeNetErrorView()
                    }
                }
                else -> showRechargeNetErrorView()
            }
        }

        // The entrance is shown only while its config is non-null, using the icon for the current
        // language code. If the view model or the map entry is absent, visibility stays as the
        // layout sets it.
        rechargePackageViewModel?.entranceConfigLDMap?.let { map -> map[EntranceType.WALLET_COIN]?.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.rechargePackageEntrance.visibility = View.GONE
            } else {
                binding.rechargePackageEntrance.visibility = View.VISIBLE
                binding.rechargePackageEntrance.setImageUrl(it.getIcon(languageManager.getLanguageCode()))
            }
        }}

        // Only a true value sends the refresh message, and only if the web host exists.
        walletViewModel.refreshData.observe(viewLifecycleOwner) {
            if (it) {
                // 通知前端刷新
                webChannelView?.webView?.sendNativeMessage(NativeMessage(NativeMessageType.MSG_REFRESH_PRODUCT.msgType, null))
            }
        }

        // The chosen country is saved in WalletLocalService before being wrapped in RoomContext
        // and forwarded to the web page.
        countryViewModel?.let { vm ->
            vm.selectedCountry()?.observe(viewLifecycleOwner) { countryInfo ->
                WalletLocalService.lastPayChannelCountry = countryInfo
                val data = RoomContext(countryInfo)
                webChannelView?.webView?.sendNativeMessage(NativeMessage(NativeMessageType.MSG_COUNTRY_SELECT.msgType, data))
            }
        }
    }

    /**
     * The stat event records the channel name, price in cents and currency code, then the pending
     * stats are flushed. Stats are reported even if the fragment is detached, but the purchase
     * starts only when an activity is present. Any emission from buyProduct ends the loading
     * state, restores purchases and, for the Google channel, reloads the list so the grid reflects
     * the purchase.
     */
    override fun onRechargeClick(productInfo: ProductInfo) {
        val statEvent = PayStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            btn.setValue(PayStatEvent.Btn.RECHARGE)
            type.setValue(ChannelNames.nameOf(productInfo.channel))
            amount.setValue(productInfo.priceAmountCents)
            currency.setValue(productInfo.priceCurrencyCode)
        }
        statEvent.report()
        StatsReporter.report()
        val activity = this.activity ?: return
        showLoading()
        walletViewModel.buyProduct(activity, productInfo).observe(viewLifecycleOwner) {
            dismissLoading()
            payManager.restorePurchases()
            if (PayChannel.fromChannel(productInfo.channel) == PayChannel.Google) {
                walletViewModel.getRechargeList(PayChannel.Google)
            }
        }
    }

    /**
     * Runs on every resume, so the balance and the package entrance config refresh when the user
     * returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        walletViewModel.getMyCoinCount()
        rechargePackageViewModel?.refreshConfig()
        StatsReporter.report()
    }

    /**
     * checkThirdPayOpen drives thirdPayOpenData, whose observer decides which channel view
     * appears.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        walletViewModel.checkThirdPayOpen()
        payManager.restorePurchases()
    }

}
