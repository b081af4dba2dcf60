/*
 * A bottom dialog lets the user pick a time of day on an hour wheel and a minute wheel, then hands
 * the chosen hour and minute to a callback. newInstance puts the starting time into the fragment
 * arguments, and onCreate reads it back. initViews fills both wheels and wires their change
 * listeners into the selected indices. loadData then turns the wheels to the starting time.
 */
package com.lanlatix.weparty.game.miccharmpk.dialog

import android.os.Bundle
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.fragmentViewBindings
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.databinding.DialogMicCharmPkSelectTimeBinding

class MicCharmPKSelectTimeDialog : BottomDialogFragment(R.layout.dialog_mic_charm_pk_select_time) {
    private val binding by fragmentViewBindings(DialogMicCharmPkSelectTimeBinding::bind)
    companion object {
        private const val KEY_HOUR = "key_hour"
        private const val KEY_MINUTE = "key_minute"

        fun newInstance(hour: Int, minute: Int, callback: TimeSelectCallback): MicCharmPKSelectTimeDialog {
            return MicCharmPKSelectTimeDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_HOUR, hour)
                    putInt(KEY_MINUTE, minute)
                }
                this.callback = callback
            }
        }
    }

    var callback: TimeSelectCallback? = null

    private var initHour = 0
    private var initMinute = 0

    /**
     * These are the wheel positions, which the change listeners update.
     */
    private var selectHourIndex = 0
    private var selectMinuteIndex = 0

    private var hourList = ArrayList<String>()
    private var minuteList = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing, the wheels start at 0, which is 0:00.
        initHour = arguments?.getInt(KEY_HOUR, 0) ?: 0
        initMinute = arguments?.getInt(KEY_MINUTE, 0) ?: 0
    }
    override fun initViews() {
        super.initViews()
        for (i in 0..23) {
            hourList.add(i.toString())
        }
        // Minutes are zero-padded to two digits
        for (i in 0..59) {
            val n = if (i < 10) "0$i" else i.toString()
            minuteList.add(n)
        }
        binding.hourWheel.setEntries(hourList)
        binding.minuteWheel.setEntries(minuteList)
        binding.hourWheel.setOnWheelChangedListener { _, _, mNewPos ->
            selectHourIndex = mNewPos
        }
        binding.minuteWheel.setOnWheelChangedListener { _, _, mNewPos ->
            selectMinuteIndex = mNewPos
        }
        binding.confirm.setOnClickListener {
            // Both lists start at 0, so each index is also the value: minute index 5 shows "05"
            // and is passed as 5.
            callback?.onTimeSelected(selectHourIndex, selectMinuteIndex)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        // This needs initViews to have set the entries first. Because index equals value, an
        // initHour of 14 selects "14".
        binding.hourWheel.setCurrentIndex(initHour)
        binding.minuteWheel.setCurrentIndex(initMinute)
    }

}
