/*
 * Watches the scoped gift view model for lucky gift lottery results and reacts to each one. Every
 * result is posted to room chat as a LUCKY_GIFT_REWARD message. Results won by the current user
 * also open the routed reward dialog and refresh the wallet.
 */
package com.lanlatix.weparty.room.gift.view

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel2
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel2
import chatmessage.GuardStatusMessage
import chatmessage.PhotoItem

class LudoRoomGiftComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    /**
     * The gift and wallet view models are looked up lazily from scopeOwner and may be null. A null
     * wallet model skips the refresh, and a null gift model means no results are observed.
     */
    private val giftViewModel: GiftViewModel2? by lazy {
        GiftModule.getGiftViewModel(scopeOwner)
    }

    private val walletViewModel: WalletViewModel2? by lazy {
        WalletDialogHelper.provideWalletViewModel(scopeOwner)
    }

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> {
        RoomViewModelFactory()
    }

    private fun initView() {
    }

    private fun showLuckyGiftReward(lotteryNotify: LuckyGiftLotteryNotify) {
        // Example: a result for uid 42 while the signed-in uid is 42 shows the dialog, refreshes
        // the balance and adds the chat message; for uid 43 only the chat message is added.
        if (lotteryNotify.userInfo.uid == ProfileManager.currentUid()) {
            Router.getFragment("/gift/lucky_gift_reward")
                ?.let { it as BaseDialogFragment }
                ?.also {
                    it.arguments = Bundle().apply {
                        // The whole notify is handed to the dialog as a parcelable under this key.
                        putParcelable("extra_lucky_gift_reward", lotteryNotify)
                    }
                    it.show(fragmentManager)
                }
            walletViewModel?.refresh()
        }
        // This runs for every result, whoever won it.
        chatMessageViewModel.addMessages(
            listOf(
                GuardStatusMessage.create(
                    types = MessageType.LUCKY_GIFT_REWARD,
                    body = PhotoItem(lotteryNotify),
                )
            )
        )
    }

    private fun observerViewModel() {
        giftViewModel?.apply {
            luckyGiftLive.observe(lifecycleOwner) { luckyGiftRewardNotify ->
                showLuckyGiftReward(luckyGiftRewardNotify)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        observerViewModel()
    }
}
