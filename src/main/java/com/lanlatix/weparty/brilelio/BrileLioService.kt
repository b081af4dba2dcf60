package com.lanlatix.weparty.brilelio

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.R
import com.lanlatix.weparty.brilelio.manager.getBrileLioManager
import com.lanlatix.weparty.brilelio.manager.inviteManager
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioViewModel
import toast.ToastUtil

/** The guard treasure of the rooms as the room's screens reach it. */
interface BrileLioService {
    companion object {
        /** The treasure view model of the owner (one per owner: the room screen's activity). */
        fun getViewModel(owner: ViewModelStoreOwner): BrileLioViewModel? =
            ViewModelProvider(owner)[BrileLioViewModel::class.java]

        fun brileLioViewModel(owner: ViewModelStoreOwner): BrileLioViewModel? = getViewModel(owner)

        /** Whether the user may guard a treasure now (feature on, version and level reached); showTip says why not. */
        fun checkCanGuard(showTip: Boolean): Boolean {
            val available = getBrileLioManager().isBrileLioAvailable()
            if (!available && showTip) {
                ToastUtil.showToast(R.string.club_guard_treasure_unavailable)
            }
            return available
        }

        /** Records when the user invited uid to guard a treasure (the invite list waits 10 minutes from it). */
        fun recordInviteTime(uid: Long, time: Long) = inviteManager.setInviteTime(uid, time)

        /** The treasure level a partner is listed for: the server sends none with the relations, so 0 (none). */
        fun getTreasureLevel(uid: Long): Int = 0

        /** Whether an invite opens the invite card (/brileLioInvite) first: the config has no such switch, so invites are sent at once. */
        fun isAppInviteEnabled(): Boolean = false
    }
}
