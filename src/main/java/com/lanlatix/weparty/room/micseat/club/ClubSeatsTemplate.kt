/*
 * Seat template for club rooms that binds only the owner seat and MIC_1 to views. The view model
 * is scoped to the activity, so it is shared with other components using that store. initViews
 * applies the mic mode pair that is current at that moment. Any mode other than the club mode is
 * passed to the parent fragment when the parent is a ClubMicSeatFragment. The search for a free
 * unlocked seat always reports none.
 */
package com.lanlatix.weparty.room.micseat.club

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.micseat.BaseSeatsTemplate
import com.lanlatix.weparty.room.micseat.ClubMicSeatFragment
import com.lanlatix.weparty.room.micseat.defaults.BaseDefaultSeatView
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import databinding.FragmentSeatsTemplateClubBinding

class ClubSeatsTemplate : BaseSeatsTemplate<BaseDefaultSeatView, RoomSeatViewModel>(R.layout.fragment_seats_template_club) {

    companion object {
        private const val TAG = "ClubSeatsTemplate"
    }

    /**
     * Scoped to requireActivity(), so it is the activity's instance rather than one tied to this
     * fragment.
     */
    override val viewModel by viewModels<RoomSeatViewModel>(ownerProducer = { requireActivity() })

    private val binding by viewBinding(FragmentSeatsTemplateClubBinding::bind)

    val allSeatsContainer: ConstraintLayout
        get() = binding.allSeatsContainer

    override fun bindSeatViews() {
        setSeatView(MicIndex.OWNER, binding.micOwner)
        setSeatView(MicIndex.MIC_1, binding.mic1)
    }

    /**
     * Always null, so nothing that relies on this lookup is offered a seat from this template.
     */
    override fun findFirstUnlockEmptyMicSeat(): Pair<MicIndex, BaseDefaultSeatView>? {
        return null
    }

    override fun initViews() {
        super.initViews()

        // init mic mode
        viewModel.getMicModePair().value?.let {
            // Reads the value once without observing it, so a null value skips this and later
            // changes are not applied here.
            switchMicMode(it.first, it.second)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }

    override fun switchMicMode(mode: RoomMicMode, layout: RoomMicMode) {
        // nothing to do
        if (mode == RoomMicMode.ROOM_MIC_CLUB_ROOM) {
            // The club layout is already shown by this template, so the parent is not asked to
            // switch.
            return
        }
        (parentFragment as? ClubMicSeatFragment)?.switchMicMode(mode, layout)
    }

    override fun openSuperMic(show: Boolean) {
    }
}
