/*
 * Shows a bottom-sheet wheel of whole-hour durations, from 1 up to a maximum the caller supplies,
 * and reports the one picked. create stores the preselected duration and the maximum in the
 * fragment arguments and sets the callback on the instance itself, not in the arguments. onCreate
 * reads the arguments back, and initViews builds the labels, positions the wheel and wires the
 * buttons. The duration reported on confirm is selectDurationIndex plus one.
 */
package com.lanlatix.weparty.party.dialog

import android.os.Bundle
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.databinding.DialogSelectDurationBinding

class SelectDurationDialog : BottomDialogFragment(R.layout.dialog_select_duration) {

    companion object {
        private const val KEY_SELECTED_DURATION = "key_selected_duration"
        private const val KEY_MAX_DURATION = "key_max_duration"

        fun create(selectedDuration: Int, maxDuration: Int, callback: DurationCallback): SelectDurationDialog {
            val bundle = Bundle().apply {
                putInt(KEY_SELECTED_DURATION, selectedDuration)
                putInt(KEY_MAX_DURATION, maxDuration)
            }
            return SelectDurationDialog().apply {
                arguments = bundle
                selectDurationCallback = callback
            }
        }
    }

    private val binding by viewBinding(this, DialogSelectDurationBinding::bind)

    private var selectDurationCallback: DurationCallback? = null

    private var durationList: MutableList<String> = mutableListOf()
    private var selectDuration = 1
    private var selectDurationIndex = 0
    private var maxDuration = 48

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields 0 for a missing key, so the fallbacks of 1 and 48 apply only when there
        // are no arguments at all; a stored 0 leaves the wheel at index 0 in initViews.
        selectDuration = arguments?.getInt(KEY_SELECTED_DURATION) ?: 1
        maxDuration = arguments?.getInt(KEY_MAX_DURATION) ?: 48
    }

    override fun initViews() {
        super.initViews()
        // Entry i of durationList labels i + 1 hours: a maxDuration of 48 gives 48 entries, with
        // index 0 for 1 hour and index 47 for 48 hours.
        for (index in 1..maxDuration) {
            durationList.add(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_hours, index))
        }
        binding.durationWheel.setEntries(durationList)
        binding.durationWheel.setOnWheelChangedListener { _, _, newPosition ->
            selectDurationIndex = newPosition
        }
        // Only values 1 through maxDuration reposition the wheel; anything else keeps index 0.
        if (selectDuration in 1..maxDuration) {
            selectDurationIndex = selectDuration - 1
        }
        binding.durationWheel.setCurrentIndex(selectDurationIndex)

        binding.confirmButton.setOnClickListener {
            // Converts the wheel position back to hours, so index 2 reports 3 together with the
            // third label.
            selectDurationCallback?.onDurationSelected(selectDurationIndex + 1, durationList[selectDurationIndex])
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }
}
