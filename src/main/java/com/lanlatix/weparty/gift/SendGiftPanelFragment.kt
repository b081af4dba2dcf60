/*
 * Hosts the gift panel and its bottom bar, checks each tap on the send button and hands accepted
 * sends to the activity-scoped view models. initViews adds a GiftPanelFragment and feeds throttled
 * send taps into onSendGiftClick. That method handles backpack items directly; for other gifts it
 * applies VIP, intimacy and free-gift checks, fills the shared stat event, then calls sendGift.
 * observeViewModel handles the outcome from sendGiftResultLive: it refreshes the wallet, updates
 * free-gift readiness, shows dialogs or toasts, dismisses a dialog parent, and reports the stat
 * event.
 */
package com.lanlatix.weparty.gift

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import resource.Resource
import app.common.lazyInit
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.ext.clicks
import com.lanlatix.frame.ext.throttleFirst
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModel
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModelFactory
import com.lanlatix.weparty.module.couple.data.IntimacyBlockType
import com.lanlatix.weparty.gift.components.GiftPanelBottomOperateComp
import com.lanlatix.weparty.module.gift.data.FreeGiftStatus
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.gift.datasource.local.GiftExportLocalService
import com.lanlatix.weparty.gift.manager.getGiftManager
import com.lanlatix.weparty.gift.stat.GiftBoardOperaStatEvent
import com.lanlatix.weparty.gift.stat.SendGiftStatEvent
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.module.level.data.VipBlockType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError
import databinding.SendGiftPanelBinding
import intimacy.IntimacyManager
import com.lanlatix.weparty.module.couple.CoupleModule
import toast.ToastUtil
import kotlinx.coroutines.launch

class SendGiftPanelFragment : BaseFragment(R.layout.fragment_send_gift_panel) {

    /**
     * Public and set by the caller; passed unchanged to both sendBackpackItem and sendGift, and
     * stays 0 if never set.
     */
    var fromScene = 0

    private val binding by viewBinding(SendGiftPanelBinding::bind)

    /**
     * Both view models are scoped to the activity, so selected targets, page type and send results
     * are shared with other fragments of the same activity.
     */
    private val giftViewModel by activityViewModels<GiftViewModel> { GiftViewModelFactory() }
    private val backpackViewModel by activityViewModels<BackpackViewModel> { BackpackViewModelFactory() }

    private lateinit var giftPanelFragment: GiftPanelFragment
    private lateinit var bottomOperateComp: GiftPanelBottomOperateComp

    /**
     * One event instance serves every send: onSendGiftClick overwrites its fields per tap and the
     * result observer reports it. roomId is read once on first access, falling back to 0 when
     * there is no room.
     */
    private val sendGiftStatEvent by lazyInit {
        SendGiftStatEvent(SendGiftStatEvent.Action.SEND_GIFT).apply {
            this.location.withValue(SendGiftStatEvent.Location.GIFT_BOX)
            this.roomId.withValue(RoomManager.roomId ?: 0L)
        }
    }

    /**
     * Both handled codes clear the local free-gift flag, but the manager gets false for
     * OP_ACTION_LIMIT and true for OP_COUNT_LIMIT. Any other code leaves state unchanged,
     * including 0, which the caller passes when the error has no server code.
     */
    private fun handleSendFreeGiftFail(serverCode: Int) {
        when (serverCode) {
            ServerCode.OP_ACTION_LIMIT.code -> {
                GiftExportLocalService.isFreeGiftReady = false
                getGiftManager().setFreeGiftReady(false)
            }

            ServerCode.OP_COUNT_LIMIT.code -> {
                GiftExportLocalService.isFreeGiftReady = false
                getGiftManager().setFreeGiftReady(true)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Checks run in a fixed order and each failing check returns before anything is sent: level
     * block, then VIP level, then exclusive-gift intimacy, then free-gift status.
     */
    private fun onSendGiftClick() {
        if (LevelChecker.isLevelBlocked()) return
        val targetUids = giftViewModel.selectedUids
        val selectedCount = bottomOperateComp.getCurrentCount()
        val currentPageType = giftViewModel.pageTypeLive.value
        if (currentPageType == GiftPageType.BACKPACK) {
            val backpackInfo = giftPanelFragment.getSelectedBackpackInfo()
            if (backpackInfo != null) {
                // Targets are copied into a new mutable set. Each tap observes its own returned
                // LiveData, which shows a result toast and notifies the backpack with 1. This path
                // fills and reports no SendGiftStatEvent.
                giftViewModel.sendBackpackItem(targetUids.toMutableSet(), backpackInfo, selectedCount, fromScene)
                    .observe(viewLifecycleOwner) {
                        ToastUtil.showResult(it)
                        backpackViewModel?.onGiftSent(1L)
                    }
            }
        } else {
            // 检查vip等级
            val selectedGift = giftPanelFragment.getSelectedGift()
            // Example: a user at VIP 2 choosing a gift with vipType 3 gets the guide dialog with
            // block level 3 and nothing is sent. A missing user profile counts as level 0.
            if (selectedGift != null && selectedGift.isVipGift()) {
                val currentVipLev = ProfileManager.Defaults.currentUserInfo()?.vipLevel ?: 0
                if (currentVipLev < selectedGift.vipType) {
                    // The send is still cancelled when there is no activity or the route yields no
                    // dialog, even though nothing is shown.
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        (Router.getFragment("/vip_guide") as BaseDialogFragment?)?.apply {
                            arguments = Bundle().apply {
                                putInt("extra_block_type", VipBlockType.SendVipGift.type)
                                putInt("extra_block_vip_level", selectedGift.vipType)
                            }
                            show(fragmentManager)
                        }
                    }
                    return
                }
            }
            // 检测亲密关系
            if (selectedGift != null && selectedGift.isExclusiveGift()) {
                // The intimacy check applies only to exactly one target who is not the current
                // user. Several targets, or sending to oneself, skip the check.
                if (targetUids.size == 1 && targetUids.first() != ProfileManager.Defaults.currentUid()) {
                    val isContainSelf = IntimacyManager.cpUidSet().contains(targetUids.first())
                    if (!isContainSelf) {
                        CoupleModule.blockIntimacy(targetUids.first(), IntimacyBlockType.SendExclusiveGift)
                        return
                    }
                }
            }
            // 检测0元礼物
            if (selectedGift != null && selectedGift.isFreeGift()) {
                // Only the first element of the status pair decides the outcome. Any status other
                // than UN_READY or USED_UP lets the send continue.
                when (selectedGift.getFreeGiftStatus().first) {
                    FreeGiftStatus.UN_READY -> {
                        ToastUtil.showToast(com.lanlatix.weparty.R.string.toast_send_free_gift_fail_for_un_ready)
                        return
                    }

                    FreeGiftStatus.USED_UP -> {
                        ToastUtil.showToast(com.lanlatix.weparty.R.string.toast_send_free_gift_fail_for_used_up)
                        return
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
            sendGiftStatEvent.apply {
                giftId.withValue(selectedGift?.id ?: 0L)
                currencyType.withValue(selectedGift?.type)
                // Example: price 10 and count 5 record 50. A null gift or null price records 0,
                // and a null gift also records id 0.
                currencyCount.withValue(selectedGift?.price?.times(selectedCount) ?: 0)
                num.withValue(selectedCount)
                toUid.withValue(if (targetUids.isEmpty()) "" else targetUids.joinToString(separator = ","))
            }
            // selectedGift can still be null here when no gift is selected; it is passed on as is.
            giftViewModel.sendGift(targetUids, selectedGift, selectedCount, fromScene)
            GiftBoardOperaStatEvent.trackButtonClick(GiftBoardOperaStatEvent.Btn.SEND_BTN)
        }
    }

    override fun initComponents() {
        super.initComponents()
        // The component is bound before it is stored in the lateinit field, so getCurrentCount and
        // reloadWallet reach a bound instance.
        val bottomOperateComp = GiftPanelBottomOperateComp(this, binding.bottomOperateLayout)
        bottomOperateComp.bind()
        this.bottomOperateComp = bottomOperateComp
    }

    override fun initViews() {
        super.initViews()
        // Each view creation makes a new panel instance, and replace swaps out any child already
        // in the container.
        giftPanelFragment = GiftPanelFragment.newInstance()
        binding.bottomOperateLayout.apply {
            coinsBalance.setOnClickListener {
                activity?.let { Router.build(it, "/wallet").navigate() }
                GiftBoardOperaStatEvent.trackButtonClick(GiftBoardOperaStatEvent.Btn.COINS_BALANCE)
            }
        }
        // The collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        // Taps are throttled with a 1000 ms window before reaching onSendGiftClick.
        viewLifecycleOwner.lifecycleScope.launch {
            // 监听发送按钮点击，避免连点
            binding.bottomOperateLayout.sendBtn.clicks()
                .throttleFirst(1000L)
                .collect { onSendGiftClick() }
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.gift_panel_fcv, giftPanelFragment)
            .commit()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Gives the outcome of the sendGift path, with the gift that was sent attached, so
        // free-gift state can be updated from the result.
        giftViewModel.sendGiftResultLive.observe(viewLifecycleOwner) { res ->
            val result = res.result
            when (result) {
                is Resource.Success -> {
                    bottomOperateComp.reloadWallet()
                    res.gift?.let {
                        if (it.isFreeGift()) {
                            // 发送0元礼物成功
                            GiftExportLocalService.isFreeGiftReady = false
                            // After a successful free send, the local flag is cleared while the
                            // manager is set to true, the same pair used for OP_COUNT_LIMIT.
                            getGiftManager().setFreeGiftReady(true)
                        }
                    }
                    (parentFragment as? BaseDialogFragment)?.dismiss()
                }

                is Resource.Failure -> {
                    res.gift?.let {
                        if (it.isFreeGift()) {
                            // A missing error or server code falls back to 0, which
                            // handleSendFreeGiftFail ignores.
                            handleSendFreeGiftFail(result.error?.serverCode ?: 0)
                        }
                    }
                    // A currency shortage opens the wallet dialog, and the error toast below is
                    // still shown afterwards.
                    if (result.error is CurrencyNotSufficientError) {
                        activity?.let {
                            WalletDialogHelper.showWalletNotSufficientDialog(
                                it,
                                it.supportFragmentManager
                            )
                        }
                    }
                    ToastUtil.showError(result)
                }
                else -> Unit
            }
            // Any state other than Success is reported as FAILED, including states that reach the
            // else branch, and the event is reported on every emission.
            sendGiftStatEvent.result.withValue(
                if (result is Resource.Success) {
                    CommonEventValue.Result.SUCCESS
                } else {
                    CommonEventValue.Result.FAILED
                }
            )
            sendGiftStatEvent.report()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Router injection runs before the base onCreate. The panel-show event is tracked once
        // each time the fragment is created.
        Router.inject(this)
        super.onCreate(savedInstanceState)
        GiftBoardOperaStatEvent.trackShow()
    }
}
