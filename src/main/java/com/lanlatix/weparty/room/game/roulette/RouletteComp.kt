/*
 * Turns roulette events from a view model into chat messages and dialogs for a room screen.
 * onCreate subscribes to four LiveData streams from a roulette view model that GameManager looks
 * up for this component's view model store; if that lookup gives null, nothing is subscribed.
 * Money-back events show a confirm dialog at once, and new-join results add a chat message at
 * once. Winner and owner-rebate events are posted to the UI thread and add their message five
 * seconds later. onDestroy removes the pending runnables that the fields hold, so those do not run
 * after the component is gone.
 */
package com.lanlatix.weparty.room.game.roulette

import androidx.lifecycle.LifecycleOwner
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.RouletteMsgContent
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.ext.ellipsizeMiddle
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.util.postOnUiThreadDelayed as postOnUiThread
import com.lanlatix.frame.util.removeUiCallbacks as removeFromUiThread
import com.lanlatix.weparty.game.roulette.viewmodel.RouletteViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import game.GameManager
import toast.ToastUtil

class RouletteComp(private val lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    /**
     * Every posted winner result runnable is held; only the most recently posted rebate runnable
     * is held, and it replaces any earlier one. onDestroy removes what these fields hold.
     */
    private val postedWinnerResultRunnables = mutableListOf<Runnable>()
    private var rebateRunnable: Runnable? = null

    /**
     * Resolved on first use, which is the first call of observeViewModel from onCreate; a null
     * result makes every observer below a no-op.
     */
    private val rouletteViewModel: RouletteViewModel? by lazy {
        GameManager.getRouletteViewModel(viewModelStoreOwner)
    }
    private val chatMessageViewModel: ChatMessageViewModel by viewModels<ChatMessageViewModel> { RoomViewModelFactory() }

    /**
     * Each observer is bound to viewLifecycleOwner, so updates stop when that lifecycle ends; the
     * delayed runnables are not tied to it and are removed in onDestroy instead.
     */
    private fun observeViewModel() {
        rouletteViewModel?.moneyBack()?.observe(viewLifecycleOwner) {
            CommonDialog.Builder()
                .message(ResourceUtil.getString(R.string.room_roulette_money_back, it.coins))
                .positiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.commonui_confirm))
                .themeColor(CommonThemeColor.GREEN.value)
                .build()
                .show(fragmentManager)
        }
        rouletteViewModel?.getWinnerResultLiveData()?.observe(viewLifecycleOwner) {
            // The runnable captures the event value it, so the message uses the data received now
            // but is built only when the runnable runs.
            val runnable = Runnable {
                val msg = ResourceUtil.getString(R.string.room_roulette_winner_result, it.name.ellipsizeMiddle(NAME_MAX_SIZE), it.coins)
                chatMessageViewModel.addMessages(
                    listOf(
                        GuardStatusMessage.of(
                            MessageType.ROULETTE,
                            RouletteMsgContent(msg, it.name, it.coins)
                        )
                    )
                )
            }
            postedWinnerResultRunnables.add(runnable)
            // 5 * 1000L is 5000 milliseconds, written as a Long literal so the delay argument is a
            // Long.
            postOnUiThread(runnable, 5 * 1000L)
        }
        rouletteViewModel?.getRouletteResultLiveData()?.observe(viewLifecycleOwner) {
            // Only results marked new produce a join message; other roulette results are ignored
            // by this component.
            if (it.isNew) {
                val name = it.name.ellipsizeMiddle(NAME_MAX_SIZE)
                val msg = ResourceUtil.getString(R.string.room_roulette_new_join, name)
                chatMessageViewModel.addMessages(
                    listOf(
                        GuardStatusMessage.of(
                            MessageType.ROULETTE,
                            RouletteMsgContent(msg, name)
                        )
                    )
                )
            }
        }
        rouletteViewModel?.getRoomOwnerRebateLiveData()?.observe(viewLifecycleOwner) {
            // Built the same way as the winner message, but it passes only the coins to the
            // message content, with no name.
            val runnable = Runnable {
                val msg = ResourceUtil.getString(R.string.room_roulette_owner_rebat, it.coins)
                chatMessageViewModel.addMessages(
                    listOf(
                        GuardStatusMessage.of(
                            MessageType.ROULETTE,
                            RouletteMsgContent(msg, coins = it.coins)
                        )
                    )
                )
                // The rebate text is also shown as a toast, which the winner message is not.
                ToastUtil.showToast(msg)
            }
            // Overwrites the field, so onDestroy can remove only this latest rebate runnable.
            rebateRunnable = runnable
            postOnUiThread(runnable, 5 * 1000L)
        }
    }

    override fun onCreate() {
        super.onCreate()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending runnables are removed before the list is cleared; clearing first would leave
        // them posted.
        postedWinnerResultRunnables.forEach { removeFromUiThread(it) }
        postedWinnerResultRunnables.clear()
        rebateRunnable?.let { removeFromUiThread(it) }
    }

    private companion object {
        // Names longer than this are shortened in the middle ("abcde...vwxyz").
        const val NAME_MAX_SIZE = 10
    }
}
