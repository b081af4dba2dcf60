/*
 * Hosts one mic-seat layout as a child fragment in fragment_container_seats and swaps it between
 * the default layout and the team PK layout. The swap is driven by PK start and end events, by the
 * template value from the room seat view model, and by view creation, which installs the default
 * layout first. Whichever of these triggers runs last decides the layout shown.
 * currentSeatsTemplate is the shared state: every switch sets it, and the seat lookups and reload
 * read it, returning nothing until that template's view exists.
 */
package com.lanlatix.weparty.room.micseat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.pk.viewmodel.PKViewModel as PkViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.data.MicSeatsTemplate
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.micseat.defaults.DefaultSeatsTemplate
import com.lanlatix.weparty.room.micseat.pk.PKSeatsTemplate
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.FragmentMicSeatBinding
import pk.PkViewModelFactory

class MicSeatFragment : BaseFragment(R.layout.fragment_mic_seat) {

    companion object {
        private const val TAG = "MicSeatFragment"
    }

    private val binding: FragmentMicSeatBinding by viewBinding(FragmentMicSeatBinding::bind)
    /**
     * Scoped to the hosting activity, so the same view model outlives this fragment's view.
     */
    private val roomSeatViewModel: RoomSeatViewModel by activityViewModels { RoomViewModelFactory() }
    /**
     * The factory may return null, so every use goes through safe calls; with a null result the PK
     * events are never observed.
     */
    private val pkViewModel: PkViewModel? by lazy { PkViewModelFactory.createViewModel(requireActivity()) }

    /**
     * Assigned before the transaction is committed, and commit() only schedules the replace, so
     * right after a switch isViewCreated can still be false.
     */
    private var currentSeatsTemplate: BaseSeatsTemplate<out BaseSeatView,
            out BaseSeatsTemplateViewModel>? = null

    private fun reloadCurrentSeatsTemplate() {
        currentSeatsTemplate?.takeIf { it.isViewCreated }?.loadData()
    }

    /**
     * Any other template value is ignored and the current layout stays.
     */
    private fun switchMicSeatTemplate(template: MicSeatsTemplate) {
        when (template) {
            MicSeatsTemplate.Default -> switchToDefaultSeatsTemplate()
            MicSeatsTemplate.TeamPK -> switchToPKSeatsTemplate()
            else -> {}
        }
    }

    private fun switchToDefaultSeatsTemplate() {
        // The type check turns repeated requests for the same layout into no-ops, so a repeated
        // event or emission does not rebuild the seats.
        if (currentSeatsTemplate is DefaultSeatsTemplate) return
        DefaultSeatsTemplate().apply {
            currentSeatsTemplate = this
            // replace() removes whichever template currently occupies the container.
            this@MicSeatFragment.childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container_seats, this)
                    .commit()
        }
    }

    private fun switchToPKSeatsTemplate() {
        if (currentSeatsTemplate is PKSeatsTemplate) return
        PKSeatsTemplate().apply {
            currentSeatsTemplate = this
            this@MicSeatFragment.childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container_seats, this)
                    .commit()
        }
    }

    fun getSeatViewByIndex(index: Int): BaseSeatView? {
        // Returns null when no template is set or its view is not created yet, e.g. just after a
        // switch.
        val currentTemplate = currentSeatsTemplate ?: return null
        return if (currentTemplate.isViewCreated) {
            currentTemplate.getSeatView(index)
        } else {
            null
        }
    }

    fun getSeatViewByUid(uid: Long): BaseSeatView? {
        val currentTemplate = currentSeatsTemplate ?: return null
        return if (currentTemplate.isViewCreated) {
            currentTemplate.getSeatViewByUid(uid)
        } else {
            null
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // 监听PK
        pkViewModel?.pkStartEvent()?.observe(viewLifecycleOwner) {
            switchMicSeatTemplate(MicSeatsTemplate.TeamPK)
        }
        pkViewModel?.pkEndEvent()?.observe(viewLifecycleOwner) {
            switchMicSeatTemplate(MicSeatsTemplate.Default)
        }

        // Each emitted template is routed through the same switch as the PK events.
        roomSeatViewModel.micSeatsTemplate.observe(this) {
            switchMicSeatTemplate(it)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only re-fetches data in the current template, and only once its view exists.
        reloadCurrentSeatsTemplate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 默认创建一个默认的
        switchToDefaultSeatsTemplate()
    }

    /**
     * Asks the seat view model for the current room's template; no request is made when there is
     * no current room id.
     */
    fun switchMicMode(mode: RoomMicMode, layout: RoomMicMode) {
        RoomManager.currentRoomId()?.let {
            roomSeatViewModel.getMicTemplate(it)
        }
    }
}
