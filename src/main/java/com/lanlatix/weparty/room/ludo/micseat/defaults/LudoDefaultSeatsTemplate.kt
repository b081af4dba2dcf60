/*
 * Lays out the Ludo room's default seats: it binds the owner seat and seats 1 to 7 to their views
 * through the base template's setSeatView. It uses a RoomSeatViewModel scoped to this fragment,
 * and passes any mic mode other than the Ludo one up to the enclosing LudoMicSeatFragment.
 */
package com.lanlatix.weparty.room.ludo.micseat.defaults

import androidx.fragment.app.viewModels
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.ludo.micseat.LudoMicSeatFragment
import com.lanlatix.weparty.room.micseat.BaseSeatsTemplate
import com.lanlatix.weparty.room.micseat.defaults.BaseDefaultSeatView
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import databinding.StoreTabBinding

class LudoDefaultSeatsTemplate : BaseSeatsTemplate<BaseDefaultSeatView, RoomSeatViewModel>(R.layout.fragment_ludo_seats_template_default) {
    /**
     * The delegate is held so the viewModel getter can read it; viewModels creates the instance on
     * first access and keeps it across configuration changes.
     */
    private val viewModelDelegate = viewModels<RoomSeatViewModel>()
    private val binding by viewBinding(StoreTabBinding::bind)

    override val viewModel: RoomSeatViewModel
        get() = viewModelDelegate.value

    override fun bindSeatViews() {
        setSeatView(MicIndex.OWNER, binding.micOwner)
        setSeatView(MicIndex.MIC_1, binding.mic1)
        setSeatView(MicIndex.MIC_2, binding.mic2)
        setSeatView(MicIndex.MIC_3, binding.mic3)
        setSeatView(MicIndex.MIC_4, binding.mic4)
        setSeatView(MicIndex.MIC_5, binding.mic5)
        setSeatView(MicIndex.MIC_6, binding.mic6)
        setSeatView(MicIndex.MIC_7, binding.mic7)
    }

    override fun findFirstUnlockEmptyMicSeat(): Pair<MicIndex, BaseDefaultSeatView>? {
        return null
    }

    override fun switchMicMode(mode: RoomMicMode, layout: RoomMicMode) {
        // Only modes other than the Ludo room mode are forwarded. The as? cast gives null when the
        // parent is not a LudoMicSeatFragment, and the call is then skipped.
        if (mode != RoomMicMode.ROOM_MIC_LUDO_ROOM) {
            val parent = parentFragment as? LudoMicSeatFragment
            parent?.switchMicMode(mode, layout)
        }
    }

    override fun openSuperMic(open: Boolean) {

    }

    companion object {
        // 标签
        private const val TAG = "LudoDefaultSeatsTemplate"
    }
}
