/*
 * Shows a recharge screen for the Google pay channel as a two-column grid of coin products, or one
 * full-width error row. loadData sets up the pay channel first and requests the recharge list only
 * once that succeeds; the observer registered in observeViewModel then turns each list result into
 * coin rows or an error row. Tapping a coin reports a click event, shows loading and starts a
 * purchase through the view model. When the purchase result arrives, the screen hides loading,
 * restores purchases and reloads the list for Google products.
 */
package com.lanlatix.weparty.wallet

import resource.Resource
import app.common.fastLazy
import app.ui.decoration.GridSpacingDecoration
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.wallet.data.PayChannel
import com.lanlatix.weparty.module.wallet.data.ProductType
import com.lanlatix.weparty.wallet.data.RechargeListEmptyError
import com.lanlatix.weparty.wallet.data.RechargeListErrorEmptyType
import com.lanlatix.weparty.wallet.pay.payManager
import com.lanlatix.weparty.wallet.stat.PayStatEvent
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import kotlin.LazyThreadSafetyMode
import stats.StatsReporter
import databinding.ActivityGoogleWalletBinding
import model.CoinItem
import model.ErrorItem
import model.ListItem
import app.pay.data.ProductInfo
import paystat.ChannelNames
import binder.RechargeErrorItemBinder
import binder.RechargeListener
import adapter.ItemCallback
import statusbar.StatusBarUtil

class GoogleWalletActivity : BaseActivity(), RechargeListener.RechargeClickListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGoogleWalletBinding.inflate(layoutInflater)
    }

    private val viewModel: WalletViewModel by viewModels { WalletViewModelFactory() }

    private val listAdapter: MultiTypeListAdapter<ListItem> by fastLazy {
        MultiTypeListAdapter<ListItem>(ItemCallback())
    }

    override fun initViews() {
        StatusBarUtil.immersive(this)
        setContentView(binding.root)
        // Binders are keyed by item class, so each row type must be registered here before any
        // list is submitted.
        listAdapter.register(CoinItem::class.java, RechargeListener(this))
        listAdapter.register(ErrorItem::class.java, RechargeErrorItemBinder())
        binding.recyclerView.run {
            adapter = listAdapter
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Error rows fill both spans so they sit alone across the full width,
                        // while coin rows take one span each and appear two per row.
                        return if (listAdapter.items[position] is ErrorItem) 2 else 1
                    }
                }
            }
            // The column count passed here must match the grid's span count of 2 for the 8dp
            // spacing to line up.
            addItemDecoration(GridSpacingDecoration(2, ScreenUtil.dp2px(8f), ScreenUtil.dp2px(8f), false))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission replaces the whole list. A success containing no coin products submits an
        // empty list rather than the empty-state row.
        viewModel.rechargeListData.observe(this) {
            val data = arrayListOf<CoinItem>()
            when (it) {
                is Resource.Success -> {
                    it.data.forEach { product ->
                        if (product.productType == ProductType.Coin.type) {
                            data.add(CoinItem(product))
                        }
                    }
                    listAdapter.submitList(data)
                }
                is Resource.Failure -> {
                    // An empty recharge list arrives as a failure carrying RechargeListEmptyError,
                    // which gets its own row instead of the network-error row.
                    if (it.error is RechargeListEmptyError) {
                        showEmpty()
                    } else {
                        showNetError()
                    }
                }
                else -> {
                    showNetError()
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        setupPayChannel()
    }
    
    private fun setupPayChannel() {
        // The recharge list is requested only on success, so rechargeListData receives nothing
        // until the Google channel is set up.
        viewModel.setupPayChannel(PayChannel.Google).observe(this) {
            when (it) {
                is Resource.Success -> {
                    viewModel.getRechargeList(PayChannel.Google)
                }
                is Resource.Failure -> {
                    // 1002: the pay channel's app is not installed
                    if (it.error.serverCode == 1002) {
                        showNoInstall()
                    } else {
                        // Any failure code other than 1002 falls back to the network-error row.
                        showNetError()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Each of these helpers swaps the whole list for a single ErrorItem whose type selects the
     * message to show.
     */
    private fun showNoInstall() {
        listAdapter.submitList(listOf(ErrorItem(RechargeListErrorEmptyType.GoogleNoInstall)))
    }

    private fun showEmpty() {
        listAdapter.submitList(listOf(ErrorItem(RechargeListErrorEmptyType.RechargeListEmpty)))
    }

    private fun showNetError() {
        listAdapter.submitList(listOf(ErrorItem(RechargeListErrorEmptyType.NetError)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Purchase flows return here, so results are passed on to WalletModule to finish handling.
        WalletModule.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRechargeClick(productInfo: ProductInfo) {
        // The event carries the channel name, the price in cents and the currency code of the
        // tapped product.
        PayStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            btn.setValue(PayStatEvent.Btn.RECHARGE)
            type.setValue(ChannelNames.nameOf(productInfo.channel))
            amount.setValue(productInfo.priceAmountCents)
            currency.setValue(productInfo.priceCurrencyCode)
        }.report()

        StatsReporter.report()

        // 显示Loading
        showLoading()
        // Every emission is treated as a finished purchase, whatever its result. hideLoading pairs
        // with the showLoading above, and the list is reloaded only when the product's channel
        // maps to Google.
        viewModel.buyProduct(this, productInfo).observe(this) {
            hideLoading()
            payManager.restorePurchases()
            if (PayChannel.fromChannel(productInfo.channel) == PayChannel.Google) {
                viewModel.getRechargeList(PayChannel.Google)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Stats are reported each time the screen comes back to the foreground, as well as on each
        // recharge tap.
        StatsReporter.report()
    }

    companion object

}
