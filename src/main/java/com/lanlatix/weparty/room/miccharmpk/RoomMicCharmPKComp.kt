package com.lanlatix.weparty.room.miccharmpk

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.TimeFormatUtil
import com.lanlatix.weparty.game.viewmodel.MicCharmPKViewModel2
import databinding.RoomMicCharmPkBinding
import gamemodule.MicCharmPKManager

class RoomMicCharmPKComp(
    private val lifecycleOwner: LifecycleOwner,
    val binding: RoomMicCharmPkBinding
) : ViewComponent(lifecycleOwner) {

    /**
     * May be null; then the view stays GONE and no observers are registered.
     */
    private val viewModel: MicCharmPKViewModel2? by lazy {
        MicCharmPKManager.viewModelOf(hostActivity)
    }

    override fun onCreate() {
        super.onCreate()
        bindEvents()
        observeViewModel()
        // Runs after observers are attached so the initial state matches isActive().
        updateVisibility()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The activity may be reused for another room, so visibility is recomputed.
        updateVisibility()
    }

    private fun bindEvents() {
        // A null navigation result skips showing the dialog.
        binding.root.setOnClickListener {
            (Router.navigator.navigate("/game/mic_charm_pk/result") as BaseDialogFragment?)?.show(fragmentManager)
        }
    }

    private fun updateVisibility() {
        // Local copy allows a smart cast of the lazy property.
        val viewModel = viewModel
        if (viewModel != null && viewModel.isActive()) {
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        if (viewModel != null) {
            // A result event forces the view visible, and a result list hides it again.
            viewModel.showResultEvent.observe(viewLifecycleOwner) {
                binding.root.visibility = View.VISIBLE
            }

            viewModel.countdown.observe(viewLifecycleOwner) {
                binding.timeText.text = TimeFormatUtil.formatDuration(it)
            }

            viewModel.resultList.observe(viewLifecycleOwner) {
                binding.root.visibility = View.GONE
            }
        }
    }
}
