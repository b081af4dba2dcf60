/*
 * Shows the Ludo room's mic-seat area: once its view exists, it puts a LudoDefaultSeatsTemplate
 * into the seats container, and that child template can pass mic-mode requests back up through
 * switchMicMode.
 */
package com.lanlatix.weparty.room.ludo.micseat

import android.os.Bundle
import android.view.View
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.ludo.micseat.defaults.LudoDefaultSeatsTemplate

class LudoMicSeatFragment : BaseFragment(R.layout.fragment_ludo_mic_seat) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchToDefaultSeatsTemplate()
    }

    /**
     * Using replace rather than add keeps only one seat template in the container, even if this
     * runs again.
     */
    private fun switchToDefaultSeatsTemplate() {
        childFragmentManager.beginTransaction().replace(R.id.fragment_container_seats, LudoDefaultSeatsTemplate()).commit()
    }

    fun switchMicMode(mode: RoomMicMode, layout: RoomMicMode) {
    }

    companion object {
        // 标签
        private const val TAG = "LudoMicSeatFragment"
    }
}
