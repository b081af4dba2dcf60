/*
 * A dialog that either pays to modify a custom gift or renews it for a chosen amount, depending on
 * the raw type set by the caller. The caller sets type, customGiftConfig and customGiftInfo before
 * the views are set up. initViews shows the matching layout, builds the sorted renewal list and
 * wires the buttons. The confirm button sends the request through the activity-scoped
 * GiftViewModel and observes the result. Row taps arrive through onMoneyInfoSelect, which writes
 * the selection onto the adapter's current items, while confirm reads the selection from listData.
 */
package com.lanlatix.weparty.gift.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.dp2px
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.gift.adapter.MoneyInfoItemBinder
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.CustomizeGiftOpType
import com.lanlatix.weparty.gift.data.GiftCustomizeMoneyItemData
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.GiftRenewInfo
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import databinding.DialogCustomizeGiftOpBinding
import toast.ToastUtil
import app.common.LazyFactory
import resource.Resource
import app.ui.decoration.BottomSpacingDecoration

/**
 * Implementing the binder's listener lets each renewal row report taps back to onMoneyInfoSelect.
 */
class CustomizeGiftOperationDialog : BaseDialogFragment(R.layout.dialog_customize_gift_op), MoneyInfoItemBinder.OnMoneyInfoSelectListener {

    override val fgTag: String = "CustomizeGiftOperationDialog"

    /**
     * A null type is read as 0 when opType is resolved.
     */
    var type: Int? = null

    /**
     * This is resolved again on every read. A value that fromValue maps to neither case sends
     * initViews to its dismiss branch.
     */
    private val opType: CustomizeGiftOpType?
        get() = CustomizeGiftOpType.fromValue(type ?: 0)

    private val binding: DialogCustomizeGiftOpBinding by viewBinding(DialogCustomizeGiftOpBinding::bind)

    var customGiftConfig: CustomGiftConfig? = null

    var customGiftInfo: GiftInfo? = null

    /**
     * The model is owned by the hosting activity, so refreshGifts acts on the instance that other
     * screens of that activity also get.
     */
    private val giftViewModel: GiftViewModel by viewModels(ownerProducer = {
        requireActivity()
    }, factoryProducer = {
        GiftViewModelFactory()
    })

    /**
     * Holds the items last submitted to the adapter; confirm searches it for the selected amount.
     */
    private var listData: List<GiftCustomizeMoneyItemData> = emptyList()
    private val listAdapter by LazyFactory.create {
        MultiTypeListAdapter<GiftCustomizeMoneyItemData>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        // With no config, initViews returns before any layout is shown or any click listener is
        // set, so neither button responds.
        val config = customGiftConfig ?: return
        when (opType) {
            CustomizeGiftOpType.Modify -> {
                binding.modifyLayout.isVisible = true
                binding.postponeLayout.isGone = true
                binding.priceText.text = config.modifyPrice.toString()
            }
            CustomizeGiftOpType.Postpone -> {
                binding.modifyLayout.isGone = true
                binding.postponeLayout.isVisible = true
                listAdapter.register(GiftCustomizeMoneyItemData::class.java, MoneyInfoItemBinder(this))
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = listAdapter
                binding.recyclerView.addItemDecoration(BottomSpacingDecoration(dp2px(6f), 0))
                // Each renewalConfig entry becomes GiftRenewInfo(key, value), sorted ascending by
                // money. For example, amounts 30, 10 and 20 are listed as 10, 20, 30.
                val sortedList = config.renewalConfig.map { GiftRenewInfo(it.key, it.value) }.sortedWith {
                        o1, o2 -> o1.money.compareTo(o2.money)
                }
                // The first option after sorting starts out selected
                listData = sortedList.map { GiftCustomizeMoneyItemData(it, it == sortedList.getOrNull(0)) }
                listAdapter.submitAsync(listData)
            }
            else -> {
                dismiss()
            }
        }

        // opType is read again at click time rather than captured when the views are set up.
        binding.confirmButton.setOnClickListener {
            when (opType) {
                CustomizeGiftOpType.Modify -> {
                    // The local shadows the field; with no gift info, the click does nothing.
                    val customGiftInfo = customGiftInfo ?: return@setOnClickListener
                    // Every emitted result is toasted. Only a success dismisses loading, opens the
                    // custom gift screen with the gift info and closes the dialog.
                    giftViewModel.buyUpdateCustomGiftNum(customGiftInfo.id).observe(viewLifecycleOwner) {
                        ToastUtil.showResult(it)
                        if (it is Resource.Success) {
                            dismissLoading()
                            val activity = activity ?: return@observe
                            Router.build(activity, "/gift/custom_gift")
                                .putExtra("extra_custom_gift_info", this@CustomizeGiftOperationDialog.customGiftInfo)
                                .navigate()
                            dismiss()
                        }
                    }
                }
                CustomizeGiftOpType.Postpone -> {
                    // Without a selected amount or a gift id, the click returns without sending
                    // anything.
                    val selectedItem = listData.firstOrNull { it.isSelected } ?: return@setOnClickListener
                    val customGiftId = customGiftInfo?.id ?: return@setOnClickListener
                    giftViewModel.renewalCustomGift(selectedItem.renewInfo.money, customGiftId).observe(viewLifecycleOwner) {
                        ToastUtil.showResult(it)
                        val activity = activity
                        if (it is Resource.Success) {
                            dismissLoading()
                            giftViewModel.refreshGifts()
                            dismiss()
                        } else if (it is Resource.Failure
                            && activity != null
                            && it.error is CurrencyNotSufficientError
                            && !ActivityUtil.isFinishing(activity)
                        ) {
                            WalletDialogHelper.showWalletNotSufficientDialog(activity, activity.supportFragmentManager)
                        }
                    }
                }
                else -> {
                }
            }
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only rows whose state changes are touched: the tapped amount becomes selected and a
     * previously selected row is cleared. For example, with 10 selected at index 0, tapping 20
     * clears index 0, selects index 1 and notifies both. Tapping the already selected row still
     * re-notifies it.
     */
    override fun onMoneyInfoSelect(moneyInfo: GiftRenewInfo) {
        val changePositionList = mutableListOf<Int>()
        listAdapter.currentList.forEachIndexed { index, data ->
            (data as? GiftCustomizeMoneyItemData)?.let {
                // Rows that match neither case return from let, so they are neither changed nor
                // notified.
                val isSelected = when {
                    it.renewInfo.money == moneyInfo.money -> true
                    it.isSelected -> false
                    else -> return@let
                }
                it.isSelected = isSelected
                changePositionList.add(index)
            }
        }
        // Positions are notified after the loop, so all flags are updated before any row rebinds.
        changePositionList.forEach {
            listAdapter.notifyItemChanged(it)
        }
    }

    /**
     * The window is 303dp wide and as tall as its content, centered, with a 0.7 dim behind it. The
     * transparent window background leaves only the layout's own background visible.
     */
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)

        window.setLayout(dp2px(303f), WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.7f
        }
        // The modified attributes are assigned back so the window applies the gravity and dim
        // changes.
        window.attributes = params
    }
}
