/*
 * Shows one store tab as a two-column grid of goods and handles the buy, send and preview actions
 * raised from each good's cell. `loadData` and pull-to-refresh both ask the activity-scoped
 * `StoreViewModel` for the list. The observer then fills the grid with goods or with a single
 * empty or error row. Buying follows a chain of checks: the intimacy checks on the Love store,
 * then a confirm dialog, then, for couple goods, a dialog that picks one of the pair before
 * `startBuy` runs. Previewing a couple good uses the same pick-one dialog, but its positive button
 * previews the chosen good instead of buying it.
 */
package com.lanlatix.weparty.store

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.store.data.GoodIntimacyType
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.data.StoreListErrorEmptyType
import com.lanlatix.weparty.module.store.data.StoreType
import com.lanlatix.weparty.store.stat.StoreStatEvent
import com.lanlatix.weparty.store.util.StoreItemDiffCallback
import com.lanlatix.weparty.store.util.StorePreviewHelper
import com.lanlatix.weparty.store.util.showBuySuccessDialog
import com.lanlatix.weparty.store.util.showConfirmBuyDialog
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import toast.ToastUtil
import intimacy.IntimacyManager
import storeview.StoreGoodBinder
import storeitem.ListErrorItem
import storeitem.PairGoodItem
import storeitem.StoreGoodItem
import storeitem.StoreListItem
import storebinding.FragmentStoreBinding
import storeaction.PairGoodSelector
import storeaction.StoreGoodActionListener
import storebinder.ListErrorBinder
import storebinder.PairGoodBinder
import resource.Resource
import app.ui.decoration.GridSpacingDecoration
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration

/**
 * Implements `StoreGoodActionListener` and passes itself to `StoreGoodBinder`, so buy, send and
 * preview taps from every good cell arrive at the overrides below.
 */
class StoreFragment : BaseFragment(R.layout.fragment_store), StoreGoodActionListener {
    private val binding by viewBinding {
        FragmentStoreBinding.bind(it)
    }

    /**
     * Scoped to the activity, so every `StoreFragment` in the same activity shares one view model
     * and one list LiveData. This is why the observer filters results by type.
     */
    private val storeViewModel by activityViewModels<StoreViewModel> {
        StoreViewModelFactory()
    }

    /**
     * A single adapter holds both goods and error rows, and the span lookup below inspects its
     * current list.
     */
    private val listAdapter by lazy {
        MultiTypeListAdapter<StoreListItem>(StoreItemDiffCallback())
    }

    /**
     * Raw ints: `newInstance` writes its values only into the arguments bundle, and these fields
     * start at Normal and CAR.
     */
    var type: Int = StoreType.Normal.type
    var goodType: Int = StoreGoodType.CAR.type

    /**
     * An int that matches no `StoreGoodType` falls back to CAR, so the request and the filter
     * always have a non-null value.
     */
    private val storeGoodType: StoreGoodType get() = StoreGoodType.findByType(goodType) ?: StoreGoodType.CAR
    /**
     * Likewise, an unknown `type` is treated as the Normal store.
     */
    private val storeType: StoreType get() = StoreType.findByType(type) ?: StoreType.Normal

    override fun initViews() {
        super.initViews()
        listAdapter.register(StoreGoodItem::class.java, StoreGoodBinder(this))
        listAdapter.register(ListErrorItem::class.java, ListErrorBinder())
        // Two spans per row, which the decoration's column count below must match.
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A good takes one of the two columns. Any other row, and a position outside the
                // list, takes both: the lone empty or error row fills the width.
                return if (listAdapter.currentList.getOrNull(position) is StoreGoodItem) 1 else 2
            }
        }
        binding.recyclerView.apply {
            adapter = listAdapter
            this.layoutManager = layoutManager
            // Spacing is computed for 2 columns, the same span count as the layout manager.
            addItemDecoration(
                GridSpacingDecoration(
                    2,
                    ScreenUtil.dp(8f),
                    ScreenUtil.dp(8f),
                    false,
                    ScreenUtil.dp(40f)
                )
            )
        }
        binding.refreshLayout.apply {
            // There is no paging; a refresh reloads the whole list for this tab.
            setEnableLoadMore(false)
            setOnRefreshListener {
                storeViewModel.getStoreGoodList(storeGoodType, storeType)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        storeViewModel.getStoreGoodList(storeGoodType, storeType)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The triple carries the store type, the good type and the `Resource` for that request.
        storeViewModel.getStoreGoodListLiveData().observe(viewLifecycleOwner) { triple ->
            if (triple.first != storeType) return@observe
            // Results requested by another tab share this LiveData and are ignored here. For
            // example, a CAR result reaching a tab whose good type differs returns before touching
            // this tab's spinner or list.
            if(triple.second != storeGoodType) return@observe
            // Stops the refresh spinner for both success and failure, but only for this tab's own
            // results.
            binding.refreshLayout.finishRefresh()
            when (val result = triple.third) {
                is Resource.Success -> {
                    val data = result.data
                    // A null list and an empty list both show the single ListEmpty row.
                    if (data.isNullOrEmpty()) {
                        showListEmptyView()
                    } else {
                        listAdapter.submitList(data.map(::StoreGoodItem), true)
                    }
                }
                else -> {
                    // Every `Resource` that is not Success, not only Failure, replaces the grid
                    // with the NetError row.
                    showNetErrorView()
                }
            }
        }
    }

    private fun showListEmptyView() {
        // Replaces the whole list with one row, which the span lookup stretches across both
        // columns.
        listAdapter.submitList(listOf(ListErrorItem(StoreListErrorEmptyType.ListEmpty)))
    }

    private fun showNetErrorView() {
        listAdapter.submitList(listOf(ListErrorItem(StoreListErrorEmptyType.NetError)))
    }

    /**
     * Love-store purchases first require an intimacy relation, and couple goods also require
     * couple info. Each failed check shows an invite dialog and stops the purchase before the
     * confirm dialog.
     */
    override fun onBuyClick(storeGoodsInfo: StoreGoodsInfo) {
        if (storeType == StoreType.Love) {
            if (IntimacyManager.instance.getIntimacyList().isEmpty()) {
                CommonDialog.Builder()
                    .setThemeColor(CommonThemeColor.RED.value)
                    .setMessage(ResourceUtil.getString(R.string.store_no_intimacy_buy_tip))
                    .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_invite))
                    .setOnPositive {
                        activity?.let {
                            // Opens the current user's own profile with tab index 1. Nothing
                            // happens if the fragment is detached.
                            Router.build(it, "/userProfile").putLongExtra("extra_uid", ProfileManager.defaults.currentUid()).putIntExtra("extra_tab_index", 1).navigate()
                        }
                    }
                    .setCancelable(true)
                    .build()
                    .show(childFragmentManager)
                return
            }
            // Reached only when the intimacy list is non-empty; a couple good still needs
            // `getCoupleInfo()` to return non-null.
            if (storeGoodsInfo.intimacyType == GoodIntimacyType.Couple.type && IntimacyManager.instance.getCoupleInfo() == null) {
                CommonDialog.Builder()
                    .setThemeColor(CommonThemeColor.RED.value)
                    .setMessage(ResourceUtil.getString(R.string.store_no_cp_buy_tip))
                    .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_invite))
                    .setOnPositive {
                        activity?.let {
                            Router.build(it, "/userProfile").putLongExtra("extra_uid", ProfileManager.defaults.currentUid()).putIntExtra("extra_tab_index", 1).navigate()
                        }
                    }
                    .setCancelable(true)
                    .build()
                    .show(childFragmentManager)
                return
            }
        }
        // The confirm dialog is red on the Love store and white on all others.
        val color = when (storeType) {
            StoreType.Love -> CommonThemeColor.RED
            else -> CommonThemeColor.WHITE
        }
        showConfirmBuyDialog(storeGoodsInfo, childFragmentManager, color) {
            // A couple good is not bought directly; the user first picks one good of the pair.
            if (storeGoodsInfo.intimacyType == GoodIntimacyType.Couple.type) {
                showBuyPairGoodDialog(storeGoodsInfo)
            } else {
                // `false` makes `startBuy` show the success dialog instead of the send toast.
                startBuy(storeGoodsInfo, false)
            }
        }
    }

    /**
     * Lists the pair's child goods in a horizontal single-choice list. The positive button
     * previews whichever one is selected.
     */
    private fun showChoosePairGoodToReviewDialog(info: StoreGoodsInfo) {
        val activity = this.activity ?: return
        val childGoodsList = info.childGoodsList
        // A pair needs at least two child goods; with fewer, only a toast is shown.
        if (childGoodsList == null || childGoodsList.size < 2) {
            ToastUtil.showToast(R.string.store_no_pair_good)
            return
        }
        val recycler = RecyclerView(activity)
        val listAdapter = MultiTypeListAdapter<PairGoodItem>()
        listAdapter.register(
            PairGoodItem::class.java,
            PairGoodBinder(PairGoodSelector { pairGoodItem ->
                if (pairGoodItem.selected) return@PairGoodSelector
                // Single selection: select the clicked good, unselect the previously selected one
                val updatedIndices = mutableListOf<Int>()
                // Items are changed in place and the list is never resubmitted, so each changed
                // row must be redrawn by index. Example: with A selected in [A, B, C], tapping C
                // marks C and unmarks A, then redraws rows 2 and 0.
                listAdapter.currentList.forEachIndexed { index, element ->
                    val item = element as? PairGoodItem ?: return@forEachIndexed
                    if (item.goodsInfo.id == pairGoodItem.goodsInfo.id) {
                        item.selected = true
                        updatedIndices.add(index)
                    } else if (item.selected) {
                        item.selected = false
                        updatedIndices.add(index)
                    }
                }
                updatedIndices.forEach { idx ->
                    listAdapter.notifyItemChanged(idx)
                }
            })
        )
        // Each child good is wrapped in its own `PairGoodItem`, which carries the mutable selected
        // flag.
        listAdapter.submitList(childGoodsList.map {
            PairGoodItem(it)
        })
        recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recycler.adapter = listAdapter
        // Adds horizontal spacing between the pair cells.
        recycler.addItemDecoration(SpaceItemDecoration(8f, 0f, 0f))
        val dialog = CommonDialog.Builder()
            .setThemeColor(CommonThemeColor.RED.value)
            .setTopImageRes(com.lanlatix.weparty.R.drawable.couple_become_dialog_top_ic)
            .setTitle(ResourceUtil.getString(R.string.store_select_one_test_wear))
            .setTitleColor(com.lanlatix.weparty.R.color.color_FFEC395A)
            .setCustomView(recycler)
            .setCancelable(true)
            .setOnPositive {
                // Scans for the selected item. With single selection at most one exists, and if
                // none was picked the positive button does nothing.
                var selectedGoodInfo: StoreGoodsInfo? = null
                listAdapter.currentList.forEach {
                    val item = it as? PairGoodItem
                    if(item != null && item.selected) {
                        selectedGoodInfo = item.goodsInfo
                    }
                }
                selectedGoodInfo?.let {
                    val previewer = StorePreviewHelper.instance.createPreviewer(it)
                    // The preview is shown through this fragment's child manager, while the dialog
                    // itself is shown on the activity's manager.
                    previewer?.startPreview(childFragmentManager)
                }
            }
            .setCanceledOnTouchOutside(true)
            .build()
        // Shown on the activity's fragment manager, not `childFragmentManager`.
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * Same single-choice list as the preview dialog, but the positive button buys the chosen child
     * good as a pair gift.
     */
    private fun showBuyPairGoodDialog(info: StoreGoodsInfo) {
        val activity = this.activity ?: return
        val childGoodsList = info.childGoodsList
        if (childGoodsList == null || childGoodsList.size < 2) {
            ToastUtil.showToast(R.string.store_no_pair_good)
            return
        }
        val recycler = RecyclerView(activity)
        val listAdapter = MultiTypeListAdapter<PairGoodItem>()
        listAdapter.register(
            PairGoodItem::class.java,
            PairGoodBinder(PairGoodSelector { pairGoodItem ->
                if (pairGoodItem.selected) return@PairGoodSelector
                // Single selection: select the clicked good, unselect the previously selected one
                val updatedIndices = mutableListOf<Int>()
                listAdapter.currentList.forEachIndexed { index, element ->
                    val item = element as? PairGoodItem ?: return@forEachIndexed
                    if (item.goodsInfo.id == pairGoodItem.goodsInfo.id) {
                        item.selected = true
                        updatedIndices.add(index)
                    } else if (item.selected) {
                        item.selected = false
                        updatedIndices.add(index)
                    }
                }
                updatedIndices.forEach { idx ->
                    listAdapter.notifyItemChanged(idx)
                }
            })
        )
        listAdapter.submitList(childGoodsList.map {
            PairGoodItem(it)
        })
        recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recycler.adapter = listAdapter
        recycler.addItemDecoration(SpaceItemDecoration(8f, 0f, 0f))
        val dialog = CommonDialog.Builder()
            .setThemeColor(CommonThemeColor.RED.value)
            .setTopImageRes(com.lanlatix.weparty.R.drawable.couple_become_dialog_top_ic)
            .setTitle(ResourceUtil.getString(R.string.store_choose_give_cp_good))
            .setTitleColor(com.lanlatix.weparty.R.color.color_FFEC395A)
            .setCustomView(recycler)
            .setCancelable(true)
            .setOnPositive {
                var selectedGoodInfo: StoreGoodsInfo? = null
                listAdapter.currentList.forEach {
                    val item = it as? PairGoodItem
                    if(item != null && item.selected) {
                        selectedGoodInfo = item.goodsInfo
                    }
                }
                selectedGoodInfo?.let {
                    // Buys the selected child good, not the parent pair; `true` routes success to
                    // the send toast.
                    startBuy(it, true)
                }
            }
            .setCanceledOnTouchOutside(true)
            .build()
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * Each call observes a new LiveData returned by `buyGood`, bound to the view lifecycle. Every
     * result reports a purchase click stat marked success or failed before the UI reacts.
     */
    private fun startBuy(info: StoreGoodsInfo, isPairGood: Boolean) {
        storeViewModel.buyGood(info.id, info.goldCoins, info.goodsType).observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    btnParam.setValue(StoreStatEvent.Btn.PURCHASE)
                    purchaseResultParam.setValue(CommonEventValue.Result.SUCCESS)
                    report()
                }
                // Pair goods end with a "sent" toast; all other goods open the purchase-success
                // dialog.
                if (isPairGood) {
                    ToastUtil.showToast(R.string.store_send_success)
                } else {
                    showBuySuccessDialog(info, childFragmentManager)
                }
            } else {
                StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    btnParam.setValue(StoreStatEvent.Btn.PURCHASE)
                    purchaseResultParam.setValue(CommonEventValue.Result.FAILED)
                    report()
                }
                ToastUtil.showError(result)
                // Only a Failure caused by `CurrencyNotSufficientError` also opens the wallet's
                // not-sufficient dialog, in addition to the error toast.
                if (result is Resource.Failure && result.error is CurrencyNotSufficientError) {
                    activity?.let {
                        WalletDialogHelper.showWalletNotSufficientDialog(it, it.supportFragmentManager)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Reports a page-show stat on every resume, so returning to this tab reports again. The
        // page comes from `storeGoodType`.
        StoreStatEvent(CommonEventValue.Action.SHOW).apply { 
            pageParam.setValue(StoreStatEvent.toPage(storeGoodType))
            report()
        }
    }

    override fun onSendClick(storeGoodsInfo: StoreGoodsInfo) {
        val activity = this.activity ?: return
        (Router.getFragment("/send_store_good") as BaseDialogFragment?)?.let {
            it.arguments = Bundle().apply {
                // The dialog reads the good from this key.
                putParcelable("extra_store_good_info", storeGoodsInfo)
            }
            it.show(activity.supportFragmentManager)
        }
    }

    override fun onPreviewClick(storeGoodsInfo: StoreGoodsInfo) {
        // Couple goods are previewed one at a time through the pick-one dialog instead of as a
        // whole.
        if (storeGoodsInfo.intimacyType == GoodIntimacyType.Couple.type) {
            showChoosePairGoodToReviewDialog(storeGoodsInfo)
            return
        }
        val previewer = StorePreviewHelper.instance.createPreviewer(storeGoodsInfo)
        // `createPreviewer` may return null, in which case the tap does nothing.
        previewer?.startPreview(childFragmentManager)
    }

    companion object {
        /**
         * Packs both types into the arguments under "extra_type" and "extra_good_type". The good
         * type is stored as its int value.
         */
        fun newInstance(goodType: StoreGoodType, type: Int): StoreFragment {
            return StoreFragment().apply {
                arguments = Bundle().apply {
                    putInt("extra_type", type)
                    putInt("extra_good_type", goodType.type)
                }
            }
        }
    }
}
