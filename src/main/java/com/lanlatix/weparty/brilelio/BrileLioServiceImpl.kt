/*
 * Implements the brileLio service interface by delegating. Config, level lookup and availability
 * go to the brileLio manager, per-room records go to the invite manager, and the local check goes
 * to BrileLioLocalService. Both dialog methods put the data under "extra_guard_treasure" in the
 * fragment's arguments and show it on the given FragmentManager. observeStatus always returns
 * null.
 */
package com.lanlatix.weparty.brilelio

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.brilelio.BrileLioSource
import app.brilelio.data.BrileLioLevelConfig
import com.lanlatix.weparty.App
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.datasource.local.BrileLioLocalService
import com.lanlatix.weparty.brilelio.manager.getBrileLioManager
import com.lanlatix.weparty.brilelio.manager.inviteManager
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioViewModel
import com.lanlatix.weparty.brilelio.viewmodel.IBrileLioViewModel
import com.lanlatix.weparty.module.brilelio.IBrileLioService
import http.TreasureHttpService

class BrileLioServiceImpl : IBrileLioService {

    /**
     * The service is created on first access, from the app's network service.
     */
    private val brileLioHttpService: TreasureHttpService by lazy {
        App.instance.getNetworkService().getService(TreasureHttpService::class.java)
    }

    override fun init() = getBrileLioManager().refreshBrileLio()

    /**
     * Records the given id under the room id in the invite manager. getRemainTime reads the value
     * back by the same room id.
     */
    override fun updateGuardRecord(roomId: Long, id: Long) = inviteManager.setInviteTime(roomId, id)

    override fun getRemainTime(roomId: Long): Long = inviteManager.getInviteTime(roomId)

    override fun isGuardOpen(): Boolean = getBrileLioManager().isBrileLioAvailable()

    override fun showGuardDialog(fm: FragmentManager, brileLio: BrileLioData) {
        val dialog = BrileLioPreviewDialog().apply {
            // The key must match "extra_guard_treasure", the key
            // BrileLioPreviewDialog_IBinder reads.
            arguments = bundleOf("extra_guard_treasure" to brileLio)
        }
        dialog.show(fm)
    }

    /**
     * The flag is inverted: refresh = true passes false to the manager, and refresh = false passes
     * true.
     */
    override suspend fun loadConfig(refresh: Boolean): Boolean = getBrileLioManager().loadBrileLioConfig(!refresh)

    override fun hasGuard(): Boolean = BrileLioLocalService.hasLocalTreasure()

    override fun getGuardLevelInfo(level: Int): BrileLioLevelConfig? = getBrileLioManager().findItemByType(level)

    override fun showResultDialog(fm: FragmentManager, brileLio: BrileLioData) {
        val dialog = BrileLioGetRewardsDialog().apply {
            // This uses the same argument key that the preview dialog's binder reads.
            arguments = bundleOf("extra_guard_treasure" to brileLio)
        }
        dialog.show(fm)
    }

    /**
     * ViewModelProvider returns the same BrileLioViewModel for repeated calls with one owner, so
     * callers sharing an owner share its state.
     */
    fun getBrileLioViewModel(owner: ViewModelStoreOwner): IBrileLioViewModel =
        ViewModelProvider(owner).get(BrileLioViewModel::class.java)

    /** Nothing implements BrileLioSource and nothing asks for it: no source, as the module's fallback. */
    override fun observeStatus(owner: LifecycleOwner): BrileLioSource? = null

    /**
     * Returns this instance itself, so callers get the same object that the interface methods run
     * on.
     */
    override fun getService(): IBrileLioService = this

}
