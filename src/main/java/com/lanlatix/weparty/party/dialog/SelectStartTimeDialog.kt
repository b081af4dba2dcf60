/*
 * Lets the user pick a start day, hour and minute on three wheels and returns the result as epoch
 * milliseconds plus a display label. create stores the preselected time and the earliest allowed
 * start in the arguments and sets the callback on the instance; onCreate reads them back before
 * initViews fills the wheels, applies the preselection and wires the buttons. The wheel listeners
 * and the confirm handler share the three selected indices. Confirm rebuilds the timestamp from
 * startTimestamp plus the day index and refuses times before the start.
 */
package com.lanlatix.weparty.party.dialog

import android.os.Bundle
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.daysBetween
import com.lanlatix.frame.util.getDateStrings
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.databinding.DialogSelectStartTimeBinding
import toast.ToastUtil
import java.util.Calendar
import java.util.Date

class SelectStartTimeDialog : BottomDialogFragment(R.layout.dialog_select_start_time) {

    companion object {
        private const val KEY_SELECTED_TIME = "key_selected_time"
        private const val KEY_START_TIME = "key_start_time"
        private const val DAY_FUTURE_INTERVAL = 30

        fun create(selectedTime: Long, startTime: Long, callback: StartTimeCallback): SelectStartTimeDialog {
            val bundle = Bundle().apply {
                putLong(KEY_SELECTED_TIME, selectedTime)
                putLong(KEY_START_TIME, startTime)
            }
            return SelectStartTimeDialog().apply {
                arguments = bundle
                selectCallback = callback
            }
        }
    }

    private val binding by viewBinding(this, DialogSelectStartTimeBinding::bind)

    private var selectTimestamp = 0L
    private var startTimestamp = System.currentTimeMillis()

    var selectCallback: StartTimeCallback? = null
    private var dayList: MutableList<String> = mutableListOf()
    private var hourList: MutableList<String> = mutableListOf()
    private var minuteList: MutableList<String> = mutableListOf()

    private var selectDayIndex = 0
    private var selectHourIndex = 0
    private var selectMinuteIndex =  0
    /**
     * These hold the hour and minute of startTimestamp. They stay 0 until initViews computes them,
     * and the day-0 checks in the hour and minute listeners compare against them.
     */
    private var startHours = 0
    private var startMinute = 0

    private var hasShowCanNotSelectToast = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 for a missing key, so 0 means no preselection; initViews only uses a
        // selected time above 0.
        selectTimestamp = arguments?.getLong(KEY_SELECTED_TIME) ?: 0L
        startTimestamp = arguments?.getLong(KEY_START_TIME) ?: 0L
    }

    override fun initViews() {
        super.initViews()
        dayList = getDateStrings(startTimestamp, DAY_FUTURE_INTERVAL)
        for (index in 0 until 24) {
            hourList.add(index.toString())
        }
        for (index in 0 until 60) {
            // Minutes are zero-padded, so index 5 reads "05". Hours are not padded, so a label can
            // read "9:05".
            minuteList.add(if (index < 10) "0$index" else index.toString())
        }
        binding.dayWheel.setEntries(dayList)
        binding.hourWheel.setEntries(hourList)
        binding.minuteWheel.setEntries(minuteList)
        binding.dayWheel.setOnWheelChangedListener { _, oldPosition, newPosition ->
            selectDayIndex = newPosition
        }
        binding.hourWheel.setOnWheelChangedListener { _, _, newPosition ->
            if (selectDayIndex == 0 && newPosition < startHours) {
                binding.hourWheel.setCurrentIndex(startHours, true)
            } else {
                selectHourIndex = newPosition
            }
        }
        binding.minuteWheel.setOnWheelChangedListener { _, _, newPosition ->
            if (selectDayIndex == 0 && selectHourIndex == startHours && newPosition < startMinute) {
                binding.minuteWheel.setCurrentIndex(startMinute, true)
            } else {
                selectMinuteIndex = newPosition
            }
        }
        val startCalendar = Calendar.getInstance()
        val startDate = Date(startTimestamp)
        startCalendar.time = startDate
        startHours = startCalendar.get(Calendar.HOUR_OF_DAY)
        startMinute = startCalendar.get(Calendar.MINUTE)

        selectDayIndex = 0
        if (selectTimestamp > 0) {
            val selectDate = Date(selectTimestamp)
            // A preselected time counts only if it is after the start and its daysBetween offset
            // is under 30. Otherwise the wheels fall back to day 0 at the start's hour and minute.
            if(selectDate.after(startDate) && daysBetween(startDate, selectDate) < DAY_FUTURE_INTERVAL) {
                selectDayIndex = daysBetween(startDate, selectDate)
                // Moving the calendar to the preselected date makes the hour and minute read below
                // come from that time instead of the start time.
                startCalendar.time = selectDate
            }
        }
        selectHourIndex = startCalendar.get(Calendar.HOUR_OF_DAY)
        selectMinuteIndex = startCalendar.get(Calendar.MINUTE)
        binding.dayWheel.setCurrentIndex(selectDayIndex)
        binding.hourWheel.setCurrentIndex(selectHourIndex)
        binding.minuteWheel.setCurrentIndex(selectMinuteIndex)

        binding.confirmButton.setOnClickListener {
            val selectCalendar = Calendar.getInstance()
            selectCalendar.time = Date(startTimestamp)
            // Rebuilds the chosen moment from the start date plus the day offset, then overwrites
            // hour and minute with the wheel positions and zeroes seconds and milliseconds.
            selectCalendar.set(Calendar.DAY_OF_YEAR, selectCalendar.get(Calendar.DAY_OF_YEAR) + selectDayIndex)
            selectCalendar.set(Calendar.HOUR_OF_DAY, selectHourIndex)
            selectCalendar.set(Calendar.MINUTE, selectMinuteIndex)
            selectCalendar.set(Calendar.SECOND, 0)
            selectCalendar.set(Calendar.MILLISECOND, 0)
            // Allows up to one minute before the start, because zeroing the seconds can put the
            // start minute itself behind startTimestamp. With a start of 14:30:45, picking 14:30
            // gives 14:30:00, which is 45 s earlier and accepted; 14:29:00 is 105 s earlier and
            // rejected.
            if (selectCalendar.timeInMillis < startTimestamp - 60 * 1000) {
                ToastUtil.show(ResourceUtil.getString(R.string.party_activity_select_past_time))
                return@setOnClickListener
            }

            selectCallback?.onTimeSelected(
                selectCalendar.timeInMillis,
                "${dayList[selectDayIndex]} ${hourList[selectHourIndex]}:${minuteList[selectMinuteIndex]}"
            )
            dismiss()
        }

        //设置取消事件
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }
}
