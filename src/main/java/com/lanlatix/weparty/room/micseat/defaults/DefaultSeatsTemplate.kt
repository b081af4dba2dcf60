/*
 * Shows the room's default mic-seat grid. bindSeatViews registers each MicIndex with its view from
 * the binding so the base template can look views up by index. initViews applies the current mode
 * pair from the activity-scoped view model: a normal mode shows or hides four extra seats, and any
 * other mode is passed to the parent MicSeatFragment. findFirstUnlockEmptyMicSeat only considers
 * visible seats, so the layout chosen limits which seats it can return.
 */
package com.lanlatix.weparty.room.micseat.defaults

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lanlatix.frame.mvvm.view.viewBind
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.databinding.FragmentSeatsTemplateDefaultBinding
import com.lanlatix.weparty.room.micseat.BaseSeatsTemplate
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex

class DefaultSeatsTemplate : BaseSeatsTemplate<BaseDefaultSeatView, RoomSeatViewModel>(R.layout.fragment_seats_template_default) {

    companion object {
        private const val TAG = "DefaultSeatsTemplate"
    }

    private val binding: FragmentSeatsTemplateDefaultBinding by viewBind(FragmentSeatsTemplateDefaultBinding::bind)

    // Shared with the hosting activity so all seat templates see the same state
    override val viewModel: RoomSeatViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Shows seats 9 to 12; with seats 1 to 8 and the owner seat that makes thirteen. SUPER_MIC is
     * handled separately by openSuperMic.
     */
    private fun switchTo13MicMode() {
        binding.mic9.visibility = View.VISIBLE
        binding.mic10.visibility = View.VISIBLE
        binding.mic11.visibility = View.VISIBLE
        binding.mic12.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so these seats take no space and the visibility check in
     * findFirstUnlockEmptyMicSeat skips them.
     */
    private fun switchTo9MicMode() {
        binding.mic9.visibility = View.GONE
        binding.mic10.visibility = View.GONE
        binding.mic11.visibility = View.GONE
        binding.mic12.visibility = View.GONE
    }

    override fun bindSeatViews() {
        setSeatView(MicIndex.OWNER, binding.micOwner)
        setSeatView(MicIndex.MIC_1, binding.mic1)
        setSeatView(MicIndex.MIC_2, binding.mic2)
        setSeatView(MicIndex.MIC_3, binding.mic3)
        setSeatView(MicIndex.MIC_4, binding.mic4)
        setSeatView(MicIndex.MIC_5, binding.mic5)
        setSeatView(MicIndex.MIC_6, binding.mic6)
        setSeatView(MicIndex.MIC_7, binding.mic7)
        setSeatView(MicIndex.MIC_8, binding.mic8)
        setSeatView(MicIndex.SUPER_MIC, binding.superMic)
        setSeatView(MicIndex.MIC_9, binding.mic9)
        setSeatView(MicIndex.MIC_10, binding.mic10)
        setSeatView(MicIndex.MIC_11, binding.mic11)
        setSeatView(MicIndex.MIC_12, binding.mic12)
    }

    /**
     * Scans indices from MIC_1 up to MIC_12 in ascending order and skips the SUPER_MIC index. It
     * returns the first visible seat whose info is present, empty and unlocked, or null if none
     * qualifies. Seats with null info are passed over.
     */
    override fun findFirstUnlockEmptyMicSeat(): Pair<MicIndex, BaseDefaultSeatView>? {
        for (index in MicIndex.MIC_1.index..MicIndex.MIC_12.index) {
            if (index == MicIndex.SUPER_MIC.index) continue

            // Indices with no registered view give null and are skipped.
            getSeatView(index)?.let { view ->
                if (view.isVisible) {
                    val micSeatInfo = view.micSeatInfo
                    if (micSeatInfo != null && micSeatInfo.isSeatEmpty() && !micSeatInfo.isLock()) {
                        return MicIndex.fromIndex(index) to view
                    }
                }
            }
        }
        return null
    }

    fun getAllSeatsContainer(): ConstraintLayout {
        return binding.allSeatsContainer
    }

    fun getMemberSeatsContainer(): ConstraintLayout {
        return binding.memberSeatsContainer
    }

    override fun initViews() {
        super.initViews()
        // If no mode pair has been emitted yet, no mode is applied here.
        viewModel.getMicModePair().value?.let { (mode, layout) ->
            switchMicMode(mode, layout)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }

    override fun openSuperMic(visible: Boolean) {
        if (visible) {
            binding.superMic.visibility = View.VISIBLE
        } else {
            binding.superMic.visibility = View.GONE
        }
    }

    override fun switchMicMode(mode: RoomMicMode, layout: RoomMicMode) {
        // For example, ROOM_MIC_NORMAL with ROOM_MIC_12_LAYOUT shows seats 9 to 12. Any non-normal
        // mode is forwarded instead and leaves this fragment's seats unchanged.
        if (mode != RoomMicMode.ROOM_MIC_NORMAL) {
            (parentFragment as? MicSeatFragment)?.switchMicMode(mode, layout)
            return
        }
        // Only ROOM_MIC_12_LAYOUT shows the extra seats; every other layout value falls back to
        // the nine-seat arrangement.
        when (layout) {
            RoomMicMode.ROOM_MIC_12_LAYOUT -> {
                switchTo13MicMode()
            }
            else -> {
                switchTo9MicMode()
            }
        }
    }
}
