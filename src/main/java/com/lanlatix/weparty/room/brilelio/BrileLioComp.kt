package com.lanlatix.weparty.room.brilelio

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.common.fastLazy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.weparty.brilelio.BrileLioService
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioStatus
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.LayoutBrileLioBinding
import kotlin.math.max

/**
 * The guard treasure of the club room: its level and state over the room, loaded on entry and on each new intent.
 * A failed guard leaves the room at once; a guarded treasure leaves it when the room's close time has passed.
 */
class BrileLioComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: LayoutBrileLioBinding,
    private val onExitRoom: (LeaveRoomReason) -> Unit
) : ViewComponent(lifecycleOwner) {

    private val brileLioViewModel by fastLazy { BrileLioService.getViewModel(requireActivity()) }

    private val closeRoomTask = Runnable { onExitRoom(LeaveRoomReason.GUARD_TREASURE_SUCCESS) }

    override fun onCreate() {
        super.onCreate()
        brileLioViewModel?.getTreasureLiveData()?.observe(getViewLifecycleOwner()) { bindTreasure(it) }
        brileLioViewModel?.loadBrileLioInClub()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        brileLioViewModel?.loadBrileLioInClub()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.root.removeCallbacks(closeRoomTask)
    }

    private fun bindTreasure(data: BrileLioData?) {
        binding.root.removeCallbacks(closeRoomTask)
        // Without a treasure the entry is hidden.
        if (data == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.tvBrileLioLevel.text = "Lv.${data.level}"
        when (data.guardStatus) {
            BrileLioStatus.GUARDING -> binding.tvBrileLioStatus.setText(R.string.club_guard_treasure_guarding)
            BrileLioStatus.GUARD_SUCCESS -> {
                binding.tvBrileLioStatus.setText(R.string.club_guard_treasure_success_room_close_time)
                // roomCloseTime is in seconds from receiveTime (ms), as the timer reads it.
                val elapsed = System.currentTimeMillis() - data.receiveTime
                binding.root.postDelayed(closeRoomTask, max(data.roomCloseTime * 1000 - elapsed, 0L))
            }
            BrileLioStatus.GUARD_FAIL -> {
                binding.tvBrileLioStatus.setText(R.string.club_guard_treasure_fail)
                onExitRoom(LeaveRoomReason.GUARD_TREASURE_FAIL)
            }
            BrileLioStatus.ROB, BrileLioStatus.ROB_SUCCESS -> binding.tvBrileLioStatus.setText(R.string.club_guard_treasure_robbed)
            BrileLioStatus.UN_START -> binding.tvBrileLioStatus.text = ""
        }
    }
}
