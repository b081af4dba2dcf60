package com.lanlatix.weparty.brilelio

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import api.GuardTreasureHttpService
import com.lanlatix.weparty.App
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioLevelConfig
import com.lanlatix.weparty.brilelio.datasource.local.BrileLioLocalService
import com.lanlatix.weparty.brilelio.manager.getBrileLioManager
import com.lanlatix.weparty.brilelio.manager.getInviteMemberManager
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioViewModel
import com.lanlatix.weparty.brilelio.viewmodel.IBrileLioViewModel

/**
 * Facade that forwards each call to the guard-treasure and invite managers or the local service.
 */
class BrileLioServiceImpl : BrileLioService {

    private val brileLioHttpService: GuardTreasureHttpService by lazy {
        App.wpCommon().getNetworkManager().getService(GuardTreasureHttpService::class.java)
    }

    override fun refreshBrileLio() = getBrileLioManager().refreshBrileLio()

    override fun inviteMember(inviterUid: Long, invitedUid: Long) = getInviteMemberManager().inviteMember(inviterUid, invitedUid)

    override fun getInvitedCount(inviterUid: Long): Long = getInviteMemberManager().getInvitedCount(inviterUid)

    override fun isTreasureAvailable(): Boolean = getBrileLioManager().isTreasureAvailable()

    override fun showBrileLioPreview(fm: FragmentManager, brileLio: BrileLioData) {
        val dialog = BrileLioPreviewDialog().apply {
            // The key must match "extra_guard_treasure", the key
            // BrileLioPreviewDialog_IBinder reads.
            arguments = bundleOf("extra_guard_treasure" to brileLio)
        }
        dialog.show(fm)
    }

    override suspend fun updateGuardState(isGuard: Boolean): Boolean = getBrileLioManager().updateGuardState(isGuard)

    override fun hasLocalTreasure(): Boolean = BrileLioLocalService.hasLocalTreasure()

    override fun getBrileLioConfig(level: Int): BrileLioLevelConfig = getBrileLioManager().getBrileLioConfig(level)

    override fun showGetRewardsDialog(fm: FragmentManager, brileLio: BrileLioData) {
        // Passed under the same "extra_guard_treasure" key as the preview dialog.
        val dialog = BrileLioGetRewardsDialog().apply {
            arguments = bundleOf("extra_guard_treasure" to brileLio)
        }
        dialog.show(fm)
    }

    /**
     * ViewModelProvider returns the same instance for a given owner, so callers sharing an owner
     * share state.
     */
    override fun getBrileLioViewModel(owner: ViewModelStoreOwner): IBrileLioViewModel =
        ViewModelProvider(owner).get(BrileLioViewModel::class.java)

    override fun getService(): BrileLioService = this

}
