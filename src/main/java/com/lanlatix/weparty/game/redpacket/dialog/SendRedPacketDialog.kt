/*
 * Shows a bottom sheet where the user picks a coin amount and a recipient count for a red packet
 * and sends it to the current room. Option lists come from RedPacketOptions, reversed under
 * right-to-left layouts, and initViews inflates one item view per option into two containers,
 * keeping the bindings in lists indexed like the options so a clicked index maps back to a value.
 * The send button passes the chosen values to RedPacketViewModel and observes the result: success
 * toasts and dismisses, failure toasts and, for insufficient coins, opens the wallet dialog.
 */
package com.lanlatix.weparty.game.redpacket.dialog

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.databinding.CoinSelectItemBinding
import com.lanlatix.weparty.game.databinding.DialogSendRedPacketBinding
import com.lanlatix.weparty.game.redpacket.viewmodel.RedPacketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError
import redpacket.RedPacketOptions
import toast.ToastUtil
import resource.Resource

class SendRedPacketDialog : BottomDialogFragment(R.layout.dialog_send_red_packet) {
    override val fgTag: String = "SendRedPacketDialog"
    private val binding by viewBindings(DialogSendRedPacketBinding::bind)

    /**
     * Filled in the same order as coins and peopleNum, so a binding's index is also the index of
     * its option value.
     */
    private val coinsSelectBindings = ArrayList<CoinSelectItemBinding>()
    private val peopleNumSelectBindings = ArrayList<CoinSelectItemBinding>()
    /**
     * Set before the request and cleared on the first observed result, so taps while a send is
     * pending are ignored.
     */
    private var isSending = false
    private var roomId: Long = 0L
    private val redPacketViewModel: RedPacketViewModel by viewModels {
        DefaultViewModelFactory()
    }
    /**
     * Reversing puts the options in right-to-left visual order.
     */
    private var coins = if (ScreenUtil.isRtl())
        RedPacketOptions.coinOptions().reversed()
    else
        RedPacketOptions.coinOptions()

    private var peopleNum = if (ScreenUtil.isRtl())
        RedPacketOptions.peopleNumOptions().reversed()
    else
        RedPacketOptions.peopleNumOptions()

    /**
     * In right-to-left layouts the last index of the reversed list is the first original option,
     * so both directions preselect the same value; for options [5, 10, 20] the reversed list is
     * [20, 10, 5] and lastIndex 2 gives 5.
     */
    private var curSelectNum = coins[if (ScreenUtil.isRtl()) coins.lastIndex else 0]
    private var curSelectPeopleNum = peopleNum[if (ScreenUtil.isRtl()) peopleNum.lastIndex else 0]

    private fun addCoins() {
        // Clears the binding list only; views already in coinsContainer are not removed, so a
        // second call would add another row.
        coinsSelectBindings.clear()
        coins.forEachIndexed { index, i ->
            val itemBinding = CoinSelectItemBinding.inflate(layoutInflater, binding.root, false)
            itemBinding.valueText.text = "$i"
            itemBinding.valueText.isSelected = i == curSelectNum
            val params = ViewGroup.LayoutParams(itemWidth, itemHeight)
            binding.coinsContainer.addView(itemBinding.root, params)
            coinsSelectBindings.add(itemBinding)
            itemBinding.root.setOnClickListener {
                onCoinsSelect(index)
            }
        }
    }

    private fun addSendNumOfPeople() {
        peopleNumSelectBindings.clear()
        peopleNum.forEachIndexed { index, i ->
            val itemBinding = CoinSelectItemBinding.inflate(layoutInflater, binding.root, false)
            itemBinding.valueText.text = "$i"
            itemBinding.root.isSelected = i == curSelectPeopleNum
            val params = ViewGroup.LayoutParams(itemWidth, itemHeight)
            binding.peopleContainer.addView(itemBinding.root, params)
            peopleNumSelectBindings.add(itemBinding)
            itemBinding.root.setOnClickListener {
                onPeopleNumSelect(index)
            }
        }
    }

    /**
     * Marks only the clicked item selected and stores its value from coins at the same position.
     */
    private fun onCoinsSelect(position: Int) {
        coinsSelectBindings.forEachIndexed { index, itemBinding ->
            itemBinding.valueText.isSelected = position == index
            curSelectNum = coins[position]
        }
    }

    private fun onPeopleNumSelect(position: Int) {
        peopleNumSelectBindings.forEachIndexed { index, itemBinding ->
            itemBinding.valueText.isSelected = position == index
            curSelectPeopleNum = peopleNum[position]
        }
    }

    private fun showCoinNoEnoughDialog() {
        // Does nothing if the fragment is no longer attached to an activity.
        WalletDialogHelper.showWalletNotSufficientDialog(activity ?: return, childFragmentManager, Currency.Coin)
    }

    override fun initViews() {
        super.initViews()
        addCoins()
        addSendNumOfPeople()
        // History uses the room id from the arguments, while sending uses RoomManager's current
        // room.
        binding.historyButton.setOnClickListener {
            Router.build(
                activity ?: return@setOnClickListener,
                "/game/red_packet_history"
            )
                .putLongExtra("extra_room_id", roomId)
                .navigate()
        }

        binding.sendButton.setOnClickListener {

            if (LevelChecker.isLevelBlocked()) {
                return@setOnClickListener
            }
            // Without a current room nothing is sent and isSending stays false.
            val rid = RoomManager.currentRoomId() ?: return@setOnClickListener
            if (isSending) {
                return@setOnClickListener
            }
            isSending = true
            // Each accepted tap adds a new observer bound to the view lifecycle, so it is removed
            // when the view is destroyed.
            redPacketViewModel.sendRedPacket(rid, curSelectNum, curSelectPeopleNum)
                .observe(viewLifecycleOwner) { resource ->
                    isSending = false
                    when (resource) {
                        is Resource.Success -> {
                            ToastUtil.showResult(resource)
                            dismiss()
                        }

                        is Resource.Failure -> {
                            if (resource.error is CurrencyNotSufficientError) {
                                showCoinNoEnoughDialog()
                            }
                            ToastUtil.showResult(resource)
                        }
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the dialog was created without arguments.
        roomId = arguments?.getLong("extra_room_id") ?: 0
    }

    companion object {

        private const val SPAN_COUNT = 4

        /**
         * Splits the screen width minus a 44dp margin into four columns; if screenWidth() is 1080
         * and dp(44f) is 132, each item is (1080 - 132) / 4 = 237 wide.
         */
        private val itemWidth =
            (ScreenUtil.screenWidth() - ScreenUtil.dp(44f)) / SPAN_COUNT

        private val itemHeight = ScreenUtil.dp(32f)
    }
}
