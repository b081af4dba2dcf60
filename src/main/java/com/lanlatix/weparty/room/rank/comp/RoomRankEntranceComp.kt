/*
 * Shows the current room's contribution total on an entrance view and opens the room rank dialog
 * when the view is tapped. onCreate wires the click, starts observing the view model's total, then
 * asks it to fetch. A new intent triggers another fetch. The number reaches the view only through
 * roomContributeLiveData, which the view model also updates from push notifications.
 */
package com.lanlatix.weparty.room.rank.comp

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.util.formatCount
import com.lanlatix.weparty.room.rank.RoomRankDialogFragment
import com.lanlatix.weparty.room.rank.viewmodel.RoomRankViewModel
import databinding.RoomRankEntranceBinding

class RoomRankEntranceComp(private val lifecycleOwner: LifecycleOwner, val binding: RoomRankEntranceBinding) : ViewComponent(lifecycleOwner) {

    /**
     * Obtained through activityViewModels rather than built here, so every component that reads it
     * sees the same total.
     */
    private val viewModel by activityViewModels<RoomRankViewModel>()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The total is fetched again on each new intent, on top of the fetch done in onCreate.
        loadRoomContribute()
    }

    override fun onCreate() {
        super.onCreate()
        bindClickListener()
        observeViewModel()
        loadRoomContribute()
    }

    private fun bindClickListener() {
        // 直接弹窗
        binding.root.setOnClickListener {
            // A fresh dialog is built on every tap with no arguments, and it is shown through the
            // component's fragmentManager.
            val fragment = RoomRankDialogFragment::class.java.newInstance() as BaseDialogFragment
            fragment.arguments = null
            fragment.show(fragmentManager)
        }
    }

    private fun observeViewModel() {
        viewModel.roomContributeLiveData.observe(viewLifecycleOwner) {
            // formatCount turns the raw Long into the text that is shown, whether the value came
            // from a fetch or from a push notification.
            binding.tvContribute.text = formatCount(it)
        }
    }

    private fun loadRoomContribute() {
        viewModel.fetchRoomContribute()
    }

}
