/*
 * Shows a mic charm PK banner in the room while a PK runs, with its countdown, and opens the PK
 * result dialog when tapped. The view model comes lazily from MicCharmPKManager for the hosting
 * activity and may be null; then nothing is observed and the banner stays hidden. Visibility is
 * set from isPKRunning() on create and on each new intent, and is otherwise driven by LiveData
 * events.
 */
package com.lanlatix.weparty.room.miccharmpk

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.weparty.game.viewmodel.MicCharmPKViewModel2
import databinding.RoomMicCharmPkBinding
import com.lanlatix.weparty.game.miccharmpk.manager.MicCharmPKManager

class RoomMicCharmPKComp(
    private val lifecycleOwner: LifecycleOwner,
    val binding: RoomMicCharmPkBinding
) : ViewComponent(lifecycleOwner) {

    /**
     * Resolved on first access, so requireActivity() must already work by the time onCreate runs.
     */
    private val viewModel: MicCharmPKViewModel2? by lazy {
        MicCharmPKManager.provideMicCharmPKViewModel(requireActivity())
    }

    override fun onCreate() {
        super.onCreate()
        bindEvents()
        observeViewModel()
        // Runs after observers are attached so the initial state matches isPKRunning().
        updateVisibility()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-derives visibility from isPKRunning(), overriding whatever the last LiveData event
        // set.
        updateVisibility()
    }

    private fun bindEvents() {
        binding.root.setOnClickListener {
            (Router.getFragment("/game/mic_charm_pk/result") as BaseDialogFragment?)?.show(fragmentManager)
        }
    }

    private fun updateVisibility() {
        val viewModel = viewModel
        if (viewModel != null && viewModel.isPKRunning()) {
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        if (viewModel != null) {
            // A PK start event forces the view visible, and a result list hides it again.
            viewModel.pkInfoLiveData().observe(viewLifecycleOwner) {
                binding.root.visibility = View.VISIBLE
            }

            viewModel.countDownLiveData().observe(viewLifecycleOwner) {
                binding.timeText.text = formatDuration(it)
            }

            viewModel.resultsLiveData().observe(viewLifecycleOwner) {
                binding.root.visibility = View.GONE
            }
        }
    }
}
