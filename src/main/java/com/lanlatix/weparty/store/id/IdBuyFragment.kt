/*
 * A bottom dialog shows a grid of prices for one good ID, lets the user pick one and buys the ID
 * with it. The ID info and the replace flag arrive through Router injection in onCreate and are
 * then read by initViews and the buy flow. The selection lives in two places that are kept in
 * step: currentSelectedDiscountId and the isSelected flags on the GoodIdPrice objects the adapter
 * shows. A purchase goes through an optional replace warning and then a confirm dialog before
 * calling the shared StoreViewModel, which refreshes the owner's ID info on success.
 */
package com.lanlatix.weparty.store.id

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import resource.Resource
import app.common.lazyNone as unsafeLazy
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.mvvm.view.viewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.GoodIdInfo
import com.lanlatix.weparty.module.store.data.GoodIdPrice
import com.lanlatix.weparty.store.databinding.FragmentIdBuyBinding
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import app.ui.decoration.GridSpacingDecoration
import idprice.GoodIdPriceItemCallback
import idprice.GoodIdPriceViewBinder
import app.ui.toast.showResult

class IdBuyFragment : BottomDialogFragment(R.layout.fragment_id_buy), GoodIdPriceViewBinder.OnItemClickListener {
    companion object {
        private const val SPAN_COUNT = 2
    }
    var goodIdInfo: GoodIdInfo? = null

    /**
     * Nullable, but only an exact true shows the warning; null behaves like false.
     */
    var hasCustomizedId: Boolean? = false // 为 true 时购买前先提示替换

    private val binding by viewBindings(FragmentIdBuyBinding::bind)
    private val adapter by unsafeLazy { MultiTypeListAdapter<GoodIdPrice>(GoodIdPriceItemCallback()) }

    /**
     * Scoped to the parent fragment so both share one StoreViewModel; the refresh after buying
     * reaches the parent, and requireParentFragment throws if this dialog is not shown as a child
     * fragment.
     */
    private val storeViewModel by viewModels<StoreViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Stays null when there is no price to select, and then the buy button does nothing.
     */
    var currentSelectedDiscountId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        adapter.register(GoodIdPrice::class.java, GoodIdPriceViewBinder(this))
        binding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(SPAN_COUNT, ScreenUtil.dp2px(12f), ScreenUtil.dp2px(12f), true)
        )
        binding.buyButton.setOnClickListener {
            onBuyClick()
        }
        goodIdInfo?.let { info ->
            binding.idText.text = info.goodId.toString()
            // Marks the first price selected and remembers its discountId; with an empty price
            // list getOrNull gives null, also still runs and clears the selection.
            info.prices.getOrNull(0)?.apply { isSelected = true }.also { currentSelectedDiscountId = it?.discountId }
            adapter.submitAsync(info.prices)
        }
    }

    override fun onItemClick(goodIdPrice: GoodIdPrice) {
        goodIdInfo?.prices?.let { list ->
            currentSelectedDiscountId = goodIdPrice.discountId
            // Sets exactly one item selected, the one whose discountId matches the tapped price;
            // if several prices share a discountId, all of them light up.
            list.forEach {
                if (it.discountId == goodIdPrice.discountId) {
                    it.isSelected = true
                } else {
                    it.isSelected = false
                }
            }
            // The items were changed in place rather than copied, so the same list is pushed back
            // with forceSubmit.
            adapter.forceSubmit(list)
        }
    }

    private fun onBuyClick() {
        goodIdInfo?.let { info ->
            val goodId = info.goodId
            currentSelectedDiscountId?.let {
                // For example, with hasCustomizedId true the replace tip is shown first, and
                // startBuy runs only after a positive answer.
                if (hasCustomizedId == true) {
                    CommonDialog.Builder()
                        .setMessage(ResourceUtil.getString(R.string.store_id_replace_tip))
                        .setOnPositive {
                            startBuy(goodId, it)
                        }.setCancelable(true)
                        .build().show(childFragmentManager)
                } else {
                    startBuy(goodId, it)
                }
            }
        }
    }

    private fun startBuy(goodId: Long, discountId: Long) {
        CommonDialog.Builder()
            .setMessage(ResourceUtil.getString(R.string.store_id_confirm_buy_tip))
            .setOnPositive {
                // Each confirm tap starts a new request and a new observer, tied to the view
                // lifecycle so it stops when the view is destroyed.
                storeViewModel.buyGoodId(goodId, discountId).observe(viewLifecycleOwner) {
                    showResult(it)
                    if (it is Resource.Success) {
                        // Refreshes the ID info in the shared view model before the dialog closes.
                        storeViewModel.getMyGoodIdInfo()
                        dismiss()
                    }
                }
            }.setCancelable(true)
            .build().show(childFragmentManager)
    }
}
