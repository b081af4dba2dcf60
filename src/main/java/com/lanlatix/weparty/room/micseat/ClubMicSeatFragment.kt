/*
 * Hosts one seats template in a child container and hands seat lookups to it. onViewCreated
 * installs a ClubSeatsTemplate, and every template value observed from the activity-scoped
 * RoomSeatViewModel goes through switchMicSeatTemplate, which always falls back to
 * ClubSeatsTemplate. switchMicMode asks the view model for the current room's template, and the
 * result comes back through that observer.
 */
package com.lanlatix.weparty.room.micseat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.data.MicSeatsTemplate
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.micseat.club.ClubSeatsTemplate
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

class ClubMicSeatFragment : BaseFragment(R.layout.fragment_club_mic_seat) {

    companion object {
        private const val TAG = "ClubMicSeatFragment"
    }

    /**
     * Stays null until onViewCreated first runs; until then the lookups below return null through
     * the safe call.
     */
    private var currentSeatsTemplate: BaseSeatsTemplate<out BaseSeatView, out BaseSeatsTemplateViewModel>? = null

    /**
     * Scoped to the activity, so template values come from the activity-wide view model instance.
     */
    private val clubSeatViewModel by activityViewModels<RoomSeatViewModel> { RoomViewModelFactory() }

    private fun switchMicSeatTemplate(template: MicSeatsTemplate) {
        switchToDefaultSeatsTemplate()
    }

    private fun switchToDefaultSeatsTemplate() {
        // Without this guard, an observer emission after onViewCreated would replace a working
        // template and recreate its view.
        if (currentSeatsTemplate is ClubSeatsTemplate) return
        ClubSeatsTemplate().also {
            currentSeatsTemplate = it
            // commit() only schedules the transaction, so the template's view can be missing for a
            // while after this call. That is why the seat lookups and onNewIntent check
            // isViewCreated first.
            childFragmentManager.beginTransaction().replace(R.id.fragment_container_seats, it).commit()
        }
    }

    /**
     * Returns null while the current seats template has no view yet.
     */
    fun getSeatViewByIndex(index: Int): BaseSeatView? {
        // With no template yet, the check falls through and the safe call below returns null.
        if (currentSeatsTemplate != null && currentSeatsTemplate!!.isViewCreated.not()) return null
        return currentSeatsTemplate?.getSeatView(index)
    }

    /**
     * Returns null while the current seats template has no view yet.
     */
    fun getSeatViewByUid(uid: Long): BaseSeatView? {
        if (currentSeatsTemplate != null && currentSeatsTemplate!!.isViewCreated.not()) return null
        return currentSeatsTemplate?.getSeatViewByUid(uid)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission, including one already held when observing starts, runs the switch.
        clubSeatViewModel.micSeatsTemplate.observe(this) { template ->
            switchMicSeatTemplate(template)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Before the template's view exists, a new intent triggers no reload here.
        if (currentSeatsTemplate?.isViewCreated == true) {
            currentSeatsTemplate!!.loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchToDefaultSeatsTemplate()
    }

    fun switchMicMode(mode: RoomMicMode, layout: RoomMicMode) {
        // When there is no current room id, nothing is requested.
        RoomManager.getCurrentRoomId()?.let { clubSeatViewModel.getMicTemplate(it) }
    }
}
