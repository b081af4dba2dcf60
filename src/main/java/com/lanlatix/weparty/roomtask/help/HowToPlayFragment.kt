/*
 * Shows a task rule as text: loading asks the help view model to fetch the rule, and an observer
 * copies each value it publishes into the content view.
 */
package com.lanlatix.weparty.roomtask.help

import androidx.fragment.app.viewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.roomtask.R
import com.lanlatix.weparty.roomtask.databinding.FragmentHowToPlayBinding
import com.lanlatix.weparty.roomtask.help.viewmodel.RoomTaskHelpViewModel

class HowToPlayFragment : BaseFragment(R.layout.fragment_how_to_play) {

    private val binding by viewBinding(FragmentHowToPlayBinding::bind)

    /**
     * viewModels() scopes this view model to the fragment.
     */
    private val helpViewModel: RoomTaskHelpViewModel by viewModels()

    override fun loadData() {
        super.loadData()
        helpViewModel.getAladdinTaskRule()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observing with the fragment as owner delivers values only while it is active.
        helpViewModel.taskRule.observe(this) { LiveDataObserver ->
            binding.tvContent.text = LiveDataObserver
        }
    }
}
