/*
 * Shows the user's diamond balance and a list of diamond-to-gold exchange options, and lets the
 * user exchange one. Each resume asks WalletViewModel for the balance and the exchange config
 * list. The observers in observeViewModel turn the results into the balance label or list rows.
 * When the list fails to load or comes back empty, a single error or empty row takes its place.
 * Confirming an exchange shows loading and submits it, and the exchange result reloads both the
 * balance and the list.
 */
package com.lanlatix.weparty.wallet.diamond

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppInfo
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.ExchangeListErrorEmptyType
import com.lanlatix.weparty.wallet.databinding.FragmentDiamondBinding
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import toast.ToastUtil
import app.web.WebUrls
import app.pay.data.GoldDiamondConfigInfo as DiamondConfigInfo
import exchange.DiamondConfigItem
import exchange.ErrorEmptyItem
import exchange.ExchangeListItem
import exchangebinder.DiamondConfigBinder
import exchangebinder.ExchangeErrorEmptyBinder
import exchangeadapter.ExchangeMultiTypeAdapter
import resource.Resource
import app.common.fastLazy

/**
 * Implementing DiamondConfigBinder.Listener lets each config row's exchange click come back to
 * onExchangeClick.
 */
class DiamondFragment : BaseFragment(R.layout.fragment_diamond), DiamondConfigBinder.Listener {

    private val binding by viewBinding(FragmentDiamondBinding::bind)
    private val walletViewModel by viewModels<WalletViewModel> { WalletViewModelFactory() }

    /**
     * 钻石兑换界面
     */
    private val listAdapter: MultiTypeListAdapter<ExchangeListItem> by fastLazy {
        MultiTypeListAdapter(ExchangeMultiTypeAdapter())
    }


    override fun initViews() {
        super.initViews()
        // Each item class that is submitted later needs a binder here: config rows send their
        // clicks to this fragment, and error or empty rows show a fixed state.
        listAdapter.register(DiamondConfigItem::class.java, DiamondConfigBinder(this))
        listAdapter.register(ErrorEmptyItem::class.java, ExchangeErrorEmptyBinder())

        // The adapter and layout manager are attached only while a host activity exists, because
        // it serves as the layout manager's context.
        activity?.let { activity ->
            binding.recyclerView.adapter = listAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        }

        // Opens the wallet FAQ page through the full-screen web route.
        binding.helpButton.setOnClickListener {
            activity?.let { activity ->
                Router.build(activity, "/web/full_screen")
                    .putStringExtra("extra_url", WebUrls.walletFaq1Url)
                    .navigate()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        walletViewModel.diamondCountData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Failure -> {
                    // A failure with an empty message shows no toast, and the label keeps its
                    // previous count.
                    if (result.error.msg.isNotEmpty()) {
                        ToastUtil.show(result.error.msg)
                    }
                }
                is Resource.Success -> updateMyDiamondCount(result.data)
            }
        }
        // Any result other than Success replaces the list with one network-error row. A null or
        // empty success list shows the empty row instead.
        walletViewModel.transferConfigData.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                result.data?.let {
                    if (it.isEmpty()) {
                        showExchangeListEmptyView()
                    } else {
                        listAdapter.submit(it.map { info -> DiamondConfigItem(info) })
                    }
                } ?: showExchangeListEmptyView()
            } else {
                showExchangeNetErrorView()
            }
        }
        // On every exchange result, success or not, this hides the loading started in
        // onExchangeClick, toasts the outcome and reloads the balance and the list.
        walletViewModel.exchangeData.observe(viewLifecycleOwner) { result ->
            dismissLoading()
            ToastUtil.showResult(result)
            walletViewModel.getMyDiamondCount()
            requestDiamondExchangeList()
        }
    }

    /**
     * Data is re-fetched on every resume, for example when the user returns from the FAQ page.
     */
    override fun onResume() {
        super.onResume()
        walletViewModel.getMyDiamondCount()
        requestDiamondExchangeList()
    }

    private fun requestDiamondExchangeList() {
        // The exchange config is requested for the current user's uid.
        walletViewModel.getDiamondTransferGoldConfig(AppInfo.currentUid())
    }

    private fun showExchangeListDisableView() {
        listAdapter.submit(listOf(ErrorEmptyItem(ExchangeListErrorEmptyType.DisableExchange)))
    }

    private fun showExchangeListEmptyView() {
        listAdapter.submit(listOf(ErrorEmptyItem(ExchangeListErrorEmptyType.ExchangeListEmpty)))
    }

    private fun showExchangeNetErrorView() {
        listAdapter.submit(listOf(ErrorEmptyItem(ExchangeListErrorEmptyType.NetError)))
    }

    private fun updateMyDiamondCount(count: Int) {
        binding.myDiamondCount.text = count.toString()
    }

    /**
     * The exchange is sent only after the dialog's positive button is tapped, with the config id
     * converted to Long for the request.
     */
    override fun onExchangeClick(diamondConfigInfo: DiamondConfigInfo) {
        val dialog = CommonDialog.Builder().apply {
            setMessage(ResourceUtil.getString(R.string.wallet_exchange_confirm_tip))
            setOnPositive {
                showLoading()
                walletViewModel.exchange(diamondConfigInfo.id.toLong())
            }
            setCancelable(true)
        }.build()
        dialog.show(childFragmentManager)
    }
}
