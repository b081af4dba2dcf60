/*
 * Drives the gift panel's bottom bar: the send-quantity picker, the coin balance and the VIP
 * entry. onCreate wires the views first, then subscribes to the wallet balance and the selected
 * gift, and only then requests the balance, so the first result has an observer. The chosen
 * quantity is held in selectedCount and changed only through setSelectedCount, which also updates
 * the label; callers read it through getCurrentCount. When a free gift is selected, the count is
 * forced to 1 and the picker is disabled until a gift that is not free is selected.
 */
package com.lanlatix.weparty.gift.components

import resource.Resource
import viewext.invisible
import viewext.show

import databinding.BottomOperateLayoutBinding

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.gift.stat.GiftBoardOperaStatEvent
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import com.qmuiteam.qmui.skin.QMUISkinManager

import app.web.WebUrls

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

internal class GiftPanelBottomOperateComp(lifecycleOwner: LifecycleOwner, private val binding: BottomOperateLayoutBinding) : ViewComponent(lifecycleOwner) {

    /**
     * Only ever holds a value from countOptions, starting at 1.
     */
    private var selectedCount = 1
    /**
     * The popup lists these in this order, largest first.
     */
    private val countOptions = listOf(777, 77, 17, 7, 1)

    private val walletViewModel by lazy {
        ViewModelProvider(owner(), WalletViewModelFactory())[WalletViewModel::class.java]
    }

    /**
     * Scoped to the activity's ViewModelStore rather than this component's owner; the !! throws if
     * this is first read while there is no activity.
     */
    private val giftViewModel by createViewModelLazy(
        GiftViewModel::class,
        { activity!!.viewModelStore },
        { GiftViewModelFactory() }
    )

    override fun onCreate() {
        super.onCreate()
        setupViews()
        observeViewModels()
        loadWallet()
    }

    fun getCurrentCount(): Int {
        return selectedCount
    }

    private fun setSelectedCount(count: Int) {
        selectedCount = count
        binding.count.text = count.toString()
    }

    private fun setupViews() {
        setSelectedCount(selectedCount)
        binding.count.setOnClickListener {
            showCountPopup()
        }
        binding.selectArrow.setOnClickListener {
            showCountPopup()
        }

        // With no profile info, the VIP entry keeps the visibility set in the layout.
        val profileInfo = ProfileManager.Defaults.getMyUserInfo()
        profileInfo?.let {
            if (it.vipLevel > 0) {
                binding.vipEntry.visibility = View.GONE
            } else {
                binding.vipEntry.visibility = View.VISIBLE
            }
        }
        binding.vipEntry.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            Router.build(activity, "/web/full_screen")
                .putStringExtra("extra_url", WebUrls.vipUrl)
                .navigate()
        }
    }

    private fun loadWallet() {
        walletViewModel?.getMyCoinCount()
    }

    private fun observeViewModels() {
        walletViewModel?.let { viewModel ->
            viewModel.coinCountData.observe(viewLifecycleOwner) { result ->
                if (result is Resource.Success) {
                    // toInt drops any fractional part before the balance is shown.
                    binding.balance.text = result.data.toInt().toString()
                }
            }
        }
        giftViewModel.selectedGiftLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Free gifts can only be sent one at a time
            if (it.isFreeGift()) {
                // The count stays at 1 after switching back to a paid gift; it changes only when
                // the user picks a new value from the popup.
                setSelectedCount(1)
                binding.count.isEnabled = false
                binding.selectArrow.invisible()
            } else {
                binding.count.isEnabled = true
                binding.selectArrow.show()
            }
        }
    }

    private fun showCountPopup() {
        GiftBoardOperaStatEvent.trackButtonClick(GiftBoardOperaStatEvent.Btn.SELECT_COUNT)
        val context = context ?: return
        binding.countLayout.isSelected = true
        // Declared before the click listener so the listener can dismiss the popup; it is assigned
        // once the popup is built below.
        var popup: QMUIPopup? = null
        val adapter = ArrayAdapter(context, R.layout.item_popup_list, countOptions)
        val onItemClickListener = AdapterView.OnItemClickListener { _, _, po, _ ->
            setSelectedCount(countOptions[po])
            popup?.dismiss()
        }
        // Builds a popup 78 dp wide and 180 dp tall, anchored to the count label. countLayout
        // stays selected while the popup is open and is cleared on dismiss.
        popup = (QMUIPopups.listPopup(
            context,
            QMUIDisplayHelper.dp2px(context, 78),
            QMUIDisplayHelper.dp2px(context, 180),
            adapter,
            onItemClickListener
        )
            .animStyle(3)
            .preferredDirection(1)
            .shadow(true)
            .offsetYIfTop(binding.bottomLayout.height)
            .skinManager(QMUISkinManager.defaultInstance(context)) as QMUIPopup)
            .onDismiss { binding.countLayout.isSelected = false }
            .show(binding.count)
    }

    /**
     * Sends the same request as loadWallet; the label then updates through the coinCountData
     * observer set up in observeViewModels.
     */
    fun reloadWallet() {
        walletViewModel?.getMyCoinCount()
    }

}
