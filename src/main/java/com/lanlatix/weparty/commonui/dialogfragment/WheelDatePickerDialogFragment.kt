/*
 * A bottom-sheet date (and optionally time) picker that limits choices to the span between a
 * "current" moment (now shifted by currMinuteScope minutes) and a "target" moment (current shifted
 * by a number of days, or else by a number of months). Arguments are read first, then the bounds
 * are worked out and the year list is filled. Month, day, hour and minute lists are rebuilt in a
 * cascade, each from the selection above it. Each wheel change resets the lower selections to
 * their first entry. On confirm, the selection becomes a timestamp and a formatted string for the
 * callback, and the dialog dismisses.
 */
package com.lanlatix.weparty.commonui.dialogfragment

import android.os.Bundle
import app.ui.extensions.setVisible
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.formatDateTimeMinute
import com.lanlatix.frame.util.formatDateYmd
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.data.DatePickerType
import com.lanlatix.weparty.commonui.dialogfragment.data.Month
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.databinding.FragmentWheelDatePickerBinding
import java.util.Calendar
import java.util.Date

class WheelDatePickerDialogFragment : BottomDialogFragment(R.layout.fragment_wheel_date_picker) {

    /**
     * The lists below hold the text shown on each wheel, and a wheel index maps straight back into
     * its list.
     */
    private val binding by viewBinding(FragmentWheelDatePickerBinding::bind)

    /**
     * Holds year strings for an inclusive range from the lower to the higher of currYear and
     * targetYear, so a size of 1 means both bounds fall in the same year.
     */
    private val yearList = mutableListOf<String>()
    /**
     * The Int is the month number (1 to 12), which is used for matching, and the String is its
     * label shown on the wheel.
     */
    private val monthList = mutableListOf<Pair<Int, String>>()
    private val dayList = mutableListOf<String>()
    private var hourList = arrayListOf<String>()
    private var minuteList = arrayListOf<String>()

    /**
     * Replaced by the current time if the argument is zero or less, then moved to the current
     * bound if it falls outside the allowed span.
     */
    private var initTimestamp = System.currentTimeMillis()
    /**
     * Only used when targetDayScope is 0; the default of -2 puts the target two months before the
     * current month.
     */
    private var targetMonthScope = -2 // 目标月（相对当前月）
    private var targetDayScope = 0 // 目标日（相对当前天）
    /**
     * Moves the "current" bound by this many minutes before any other bound is worked out.
     */
    private var currMinuteScope = 0 // 当前时间偏移的分钟数
    /**
     * Compared against DatePickerType ordinals, and only YMDHM shows and uses the hour and minute
     * wheels.
     */
    private var type = DatePickerType.YMD.ordinal // 日期类型
    override val dimAmount: Float get() {
        return 0.2f
    }

    private var targetYear = 1970
    private var currYear = 0
    private var currMonth = 1
    private var targetMonth = 1
    private var currDay = 1
    private var targetDay = 1
    private var targetHour = 1
    private var targetMinute = 1
    private var currHour = 1
    private var currMinute = 1

    // 选中的年
    private var selectYear = 0
    // 选中的月
    private var selectMonth = 0
    // 选中的日
    private var selectDay = 0
    // 选中的小时
    private var selectHour = 0
    // 选中的分钟
    private var selectMinute = 0

    // 提示
    private var tips: String? = null

    /**
     * Gets the chosen time in milliseconds and a string formatted by date-time-minute or by
     * year-month-day, depending on type.
     */
    fun interface BirthdaySelectCallback {
        fun onBirthdaySelected(dateTimestamp: Long, dateStr: String)
    }

    var selectBirthdayCallback: BirthdaySelectCallback? = null

    /**
     * Appends one entry to monthList; any value that matches none of January to November falls
     * through to December.
     */
    private fun inflateMonthList(month: Int) {
        when (month) {
            Month.JANUARY.value -> monthList.add(Pair(1, ResourceHelper.getString(R.string.commonui_january)))
            Month.FEBRUARY.value -> monthList.add(Pair(2, ResourceHelper.getString(R.string.commonui_february)))
            Month.MARCH.value -> monthList.add(Pair(3, ResourceHelper.getString(R.string.commonui_march)))
            Month.APRIL.value -> monthList.add(Pair(4, ResourceHelper.getString(R.string.commonui_april)))
            Month.MAY.value -> monthList.add(Pair(5, ResourceHelper.getString(R.string.commonui_may)))
            Month.JUNE.value -> monthList.add(Pair(6, ResourceHelper.getString(R.string.commonui_june)))
            Month.JULY.value -> monthList.add(Pair(7, ResourceHelper.getString(R.string.commonui_july)))
            Month.AUGUST.value -> monthList.add(Pair(8, ResourceHelper.getString(R.string.commonui_august)))
            Month.SEPTEMBER.value -> monthList.add(Pair(9, ResourceHelper.getString(R.string.commonui_september)))
            Month.OCTOBER.value -> monthList.add(Pair(10, ResourceHelper.getString(R.string.commonui_october)))
            Month.NOVEMBER.value -> monthList.add(Pair(11, ResourceHelper.getString(R.string.commonui_november)))
            else -> monthList.add(Pair(12, ResourceHelper.getString(R.string.commonui_december)))
        }
    }

    /**
     * Must run after parseIntent, because it reads the scope fields and initTimestamp. It fills
     * the bounds, the initial selection and yearList.
     */
    private fun initDataPicker() {
        val calendar = Calendar.getInstance()
        if (currMinuteScope != 0) {
            calendar.add(Calendar.MINUTE, currMinuteScope)
        }
        currYear = calendar.get(Calendar.YEAR)
        currMonth = calendar.get(Calendar.MONTH) + 1
        currDay = calendar.get(Calendar.DAY_OF_MONTH)
        currHour = calendar.get(Calendar.HOUR_OF_DAY)
        currMinute = calendar.get(Calendar.MINUTE)
        // The current bound in milliseconds; the same calendar is then moved to the target, so its
        // fields after this line describe the target.
        val minTimestamp = calendar.timeInMillis
        // A non-zero day scope takes precedence. For example, currMonth 5 with the default month
        // scope of -2 gives targetMonth 3.
        if (targetDayScope != 0) {
            calendar.add(Calendar.DATE, targetDayScope)
        } else {
            calendar.add(Calendar.MONTH, targetMonthScope)
        }
        targetYear = calendar.get(Calendar.YEAR)
        targetMonth = calendar.get(Calendar.MONTH) + 1
        targetDay = calendar.get(Calendar.DAY_OF_MONTH)
        targetHour = calendar.get(Calendar.HOUR_OF_DAY)
        targetMinute = calendar.get(Calendar.MINUTE)
        val maxTimestamp = calendar.timeInMillis
        // The target can lie before or after the current bound, so each branch tests the initial
        // time against the matching ordered range.
        if (maxTimestamp > minTimestamp) {
            // 初始时间必须在最小时间和最大时间范围内
            if (initTimestamp < minTimestamp || initTimestamp > maxTimestamp) {
                initTimestamp = minTimestamp
            }
        } else {
            // 初始时间必须在最小时间和最大时间范围内
            if (initTimestamp < maxTimestamp || initTimestamp > minTimestamp) {
                initTimestamp = minTimestamp
            }
        }
        // The initial selection is read from the initial timestamp, after it has been clamped.
        calendar.time = Date(initTimestamp)
        selectYear = calendar.get(Calendar.YEAR)
        selectMonth = calendar.get(Calendar.MONTH) + 1
        selectDay = calendar.get(Calendar.DAY_OF_MONTH)
        selectHour = calendar.get(Calendar.HOUR_OF_DAY)
        selectMinute = calendar.get(Calendar.MINUTE)

        // For example, targetYear one less than currYear gives two entries, in ascending order.
        if (targetYear < currYear) {
            for (year in targetYear..currYear) {
                yearList.add(year.toString())
            }
        } else {
            for (year in currYear..targetYear) {
                yearList.add(year.toString())
            }
        }

    }

    /**
     * Missing keys read as 0 through Bundle.getInt, so a scope passed as null in newInstance
     * becomes 0 here, not its default value.
     */
    private fun parseIntent() {
        arguments?.let {
            initTimestamp = it.getLong(EXTRA_INIT_DATE)
        }
        arguments?.let {
            targetMonthScope = it.getInt(EXTRA_TARGET_MONTH_SCOPE)
        }
        arguments?.let {
            targetDayScope = it.getInt(EXTRA_TARGET_DAY_SCOPE)
        }
        arguments?.let {
            currMinuteScope = it.getInt(EXTRA_CURR_MINUTE_SCOPE)
        }
        arguments?.let {
            type = it.getInt(EXTRA_TYPE)
        }
        // A zero or negative timestamp means no initial date, so the current time is used instead.
        if (initTimestamp <= 0) {
            initTimestamp = System.currentTimeMillis()
        }
        arguments?.let {
            it.getString(EXTRA_TIPS)?.let { s ->
                tips = s
            }
        }
    }

    /**
     * Rebuilds the day wheel for selectYear/selectMonth, then cascades to hours. The selected
     * month decides the range: the target month is bounded by targetDay, the current month by
     * currDay, and any other month gets every day.
     */
    private fun updateDayList() {
        val maxDayCount = Calendar.getInstance().apply {
            // 先置为1号，避免当前日期超出所选月份天数时月份滚动
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, selectYear)
            set(Calendar.MONTH, selectMonth - 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)

        // The list is emptied first, because the entries are appended.
        dayList.clear()
        try {
            if (selectMonth == targetMonth) {
                if (targetMonth <= currMonth) {
                    if (yearList.size < 2) {
                        // For example, with a single year, a month scope, targetDay 10 and a
                        // 31-day month, this gives days 10 to 31.
                        if (targetDayScope != 0) {
                            for (day in currDay..targetDay) {
                                dayList.add(day.toString())
                            }
                        } else {
                            for (day in targetDay..maxDayCount) {
                                dayList.add(day.toString())
                            }
                        }
                    } else {
                        if (targetDayScope != 0) {
                            for (day in 1..targetDay) {
                                dayList.add(day.toString())
                            }
                        } else {
                            for (day in currDay..maxDayCount) {
                                dayList.add(day.toString())
                            }
                        }
                    }
                } else {
                    // A target month later than the current month ends the list at targetDay,
                    // provided the target year is not earlier.
                    if (targetYear >= currYear) {
                        for (day in 1..targetDay) {
                            dayList.add(day.toString())
                        }
                    } else {
                        for (day in currDay..maxDayCount) {
                            dayList.add(day.toString())
                        }
                    }
                }
            } else if (selectMonth == currMonth) {
                // The selected month is the current month here, so currDay bounds the list on
                // whichever side the target lies.
                if (targetMonth <= currMonth) {
                    if (yearList.size < 2) {
                        for (day in 1..currDay) {
                            dayList.add(day.toString())
                        }
                    } else {
                        for (day in currDay..maxDayCount) {
                            dayList.add(day.toString())
                        }
                    }
                } else {
                    if (targetYear >= currYear) {
                        for (day in currDay..maxDayCount) {
                            dayList.add(day.toString())
                        }
                    } else {
                        for (day in 1..currDay) {
                            dayList.add(day.toString())
                        }
                    }
                }
            } else {
                // A month strictly inside the span offers all its days.
                for (day in 1..maxDayCount) {
                    dayList.add(day.toString())
                }
            }
        } catch (e: Exception) {
            // Fallback: if anything above throws, the whole month is offered.
            dayList.clear()
            for (day in 1..maxDayCount) {
                dayList.add(day.toString())
            }
        }

        // Sets the day wheel, then updateHourList rebuilds hours for the new day.
        binding.wheelDay.setEntries(dayList)
        updateHourList()
    }

    /**
     * Hours start at currHour on the current day. On the target day they run from 0 up to
     * startHour inclusive, so a targetHour of 14 gives 15 entries. Otherwise they run from
     * startHour to 23.
     */
    private fun updateHourList() {
        hourList.clear()
        var startHour = 0
        if (selectDay == currDay && selectMonth == currMonth) {
            startHour = currHour
        } else if (selectDay == targetDay && selectMonth == targetMonth) {
            startHour = targetHour
        }
        // When the selected day is both the current and the target day, startHour keeps currHour,
        // and this branch still gives 0 up to that hour.
        if (selectDay == targetDay && selectMonth == targetMonth) {
            for (hour in 0..startHour) {
                hourList.add(hour.toString())
            }
        } else {
            for (hour in startHour until 24) {
                hourList.add(hour.toString())
            }
        }
        binding.wheelHour.setEntries(hourList)
        updateMinuteList()
    }

    /**
     * Works like updateHourList, one level lower, and matches hour, day and month against the
     * current and target bounds.
     */
    private fun updateMinuteList() {
        minuteList.clear()
        var startMinute = 0
        if (selectHour == currHour && selectDay == currDay && selectMonth == currMonth) {
            startMinute = currMinute
        } else if (selectHour == targetHour && selectDay == targetDay && selectMonth == targetMonth) {
            startMinute = targetMinute
        }
        if (selectHour == targetHour && selectDay == targetDay && selectMonth == targetMonth) {
            for (minute in 0..startMinute) {
                // Minutes are padded to two digits, so 5 becomes "05". toInt() later reads it back
                // as 5.
                minuteList.add(if (minute < 10) "0$minute" else "$minute")
            }
        } else {
            for (minute in startMinute until 60) {
                minuteList.add(if (minute < 10) "0$minute" else "$minute")
            }
        }

        binding.wheelMinute.setEntries(minuteList)
    }

    /**
     * Picks the month range for selectYear, fills monthList, sets the wheel and cascades to days.
     * It reads yearList, so it must run after initDataPicker.
     */
    private fun updateMonthList() {
        monthList.clear()
        // With a single year the range runs from the smaller to the larger of currMonth and
        // targetMonth: currMonth 5 and targetMonth 3 give months 3 to 5.
        val startMonth = if (yearList.size < 2) {
            if (targetMonth > currMonth) {
                currMonth
            } else {
                targetMonth
            }
        } else{
            // When there are several years, the first year in the list starts at the earlier
            // bound's month, and the other years start at 1.
            if (currYear < targetYear){
                if (selectYear.toString() == yearList.getOrNull(0)) {
                    currMonth
                } else {
                    1
                }
            }else {
                if (selectYear.toString() == yearList.getOrNull(0)) {
                    targetMonth
                } else {
                    1
                }
            }
        }
        // With several years, the first year in the list runs to 12. The other years end at the
        // later bound's month.
        val endMonth = if (yearList.size < 2) {
            if (targetMonth <= currMonth) {
                currMonth
            } else {
                targetMonth
            }
        } else {
            if (currYear < targetYear){
                if (selectYear.toString() != yearList.getOrNull(0)) {
                    targetMonth
                } else {
                    12
                }
            }else {
                if (selectYear.toString() != yearList.getOrNull(0)) {
                    currMonth
                } else {
                    12
                }
            }
        }
        for (month in startMonth..endMonth) {
            inflateMonthList(month)
        }

        // Only the labels go to the wheel; the month numbers stay in monthList for index lookups.
        binding.wheelMonth.setEntries(monthList.map { it.second })
        updateDayList()
    }

    /**
     * The order matters: the arguments, then the bounds, then the wheel contents, and only then
     * the initial indices. The indices can only be found once every list has been built.
     */
    override fun initViews() {
        parseIntent()
        initDataPicker()

        binding.tvTips.text = tips

        binding.wheelYear.setEntries(yearList)
        updateMonthList()

        // indexOf returns -1 if the selection is not in the list.
        binding.wheelYear.setCurrentIndex(yearList.indexOf(selectYear.toString()))

        // Months are matched by number, not by label.
        binding.wheelMonth.setCurrentIndex(monthList.indexOfFirst {
            it.first == selectMonth
        })

        binding.wheelDay.setCurrentIndex(dayList.indexOf(selectDay.toString()))
        binding.wheelHour.setCurrentIndex(hourList.indexOf(selectHour.toString()))
        // The minute is padded the same way as updateMinuteList so the string lookup matches.
        binding.wheelMinute.setCurrentIndex(minuteList.indexOf(if (selectMinute < 10) "0$selectMinute" else "${selectMinute}"))

        // The widths and hour/minute listeners are set only in YMDHM mode.
        if (type == DatePickerType.YMDHM.ordinal) {
            binding.wheelDay.setItemWidth(100)
            binding.wheelMonth.setItemWidth(200)
            binding.wheelYear.setItemWidth(200)
            binding.wheelHour.setVisible()
            binding.wheelMinute.setVisible()
            // Rebuilds minutes for the new hour and selects the first minute, to match the wheel's
            // reset list.
            binding.wheelHour.setOnWheelChangedListener { _, _, index ->
                selectHour = hourList.getOrNull(index)?.toInt() ?: 0
                updateMinuteList()
                selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
            }
            binding.wheelMinute.setOnWheelChangedListener { _, _, index ->
                selectMinute = minuteList.getOrNull(index)?.toInt() ?: 0
            }
        }

        // Changing the year rebuilds every lower wheel. Each lower selection then becomes the
        // first entry of its new list, or 0 if that list is empty.
        binding.wheelYear.setOnWheelChangedListener { _, _, index ->
            selectYear = yearList.getOrNull(index)?.toInt() ?: 0
            updateMonthList()
            // updateDayList runs again here because updateMonthList ran its cascade with the old
            // selectMonth.
            selectMonth = monthList.getOrNull(0)?.first ?: 0
            updateDayList()
            selectDay = dayList.getOrNull(0)?.toInt() ?: 0
            selectHour = hourList.getOrNull(0)?.toInt() ?: 0
            selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
        }
        binding.wheelMonth.setOnWheelChangedListener { _, _, index ->
            selectMonth = monthList.getOrNull(index)?.first ?: 0
            updateDayList()
            selectDay = dayList.getOrNull(0)?.toInt() ?: 0
            selectHour = hourList.getOrNull(0)?.toInt() ?: 0
            selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
        }
        // Changing the day rebuilds hours and minutes and resets both selections to their first
        // entries.
        binding.wheelDay.setOnWheelChangedListener { _, _, index ->
            selectDay = dayList.getOrNull(index)?.toInt() ?: 0
            updateHourList()
            selectHour = hourList.getOrNull(0)?.toInt() ?: 0
            selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
        }

        binding.btnConfirm.setDebouncedClickListener {
            val calendar = Calendar.getInstance()
            // clear() zeroes every field, so the YMD branch gives midnight in the default time
            // zone and seconds and millis are always 0.
            calendar.clear()
            if (type == DatePickerType.YMDHM.ordinal) {
                calendar.set(
                    selectYear,
                    selectMonth - 1,
                    selectDay,
                    selectHour,
                    selectMinute
                )
            } else {
                calendar.set(
                    selectYear,
                    selectMonth - 1,
                    selectDay
                )
            }
            val timeInMillis = calendar.timeInMillis
            // The callback may be null, in which case the dialog still dismisses.
            selectBirthdayCallback?.onBirthdaySelected(timeInMillis, if (type == DatePickerType.YMDHM.ordinal) formatDateTimeMinute(timeInMillis) else formatDateYmd(timeInMillis))
            dismiss()
        }
    }

    companion object {
        private const val EXTRA_INIT_DATE = "extra_init_date"
        private const val EXTRA_TARGET_MONTH_SCOPE = "extra_target_month_scope"
        private const val EXTRA_TARGET_DAY_SCOPE = "extra_target_day_scope"
        private const val EXTRA_CURR_MINUTE_SCOPE = "extra_curr_minute_scope"
        private const val EXTRA_TIPS = "extra_tips"
        private const val EXTRA_TYPE = "extra_type"

        /**
         * A stable tag for showing the dialog through a fragment manager.
         */
        private val SIMPLE_NAME: String = WheelDatePickerDialogFragment::class.java.simpleName

        fun getSimpleName(): String {
            return SIMPLE_NAME
        }

        /**
         * @param initDate 初始日期
         * @param targetMonthScope 目标日期上限
         * @param tips 提示
         */
        fun newInstance(
            initDate: Long = System.currentTimeMillis(),
            tips: String? = null,
            targetMonthScope: Int? = -2,
            targetDayScope: Int? = 0,
            currMinuteScope: Int? = 0,
            type: Int? = DatePickerType.YMD.ordinal
        ): WheelDatePickerDialogFragment {
            // Each non-null scope and type is stored. Anything left out reads back as 0 in
            // parseIntent, and for type 0 is the YMD ordinal.
            return WheelDatePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    targetMonthScope?.let {
                        putInt(EXTRA_TARGET_MONTH_SCOPE, it)
                    }
                    targetDayScope?.let {
                        putInt(EXTRA_TARGET_DAY_SCOPE, it)
                    }
                    currMinuteScope?.let {
                        putInt(EXTRA_CURR_MINUTE_SCOPE, it)
                    }
                    // The initial date is always stored. A value of zero or less is swapped for
                    // the current time when the arguments are read.
                    putLong(EXTRA_INIT_DATE, initDate)
                    // A null tips is stored as null, so tips stays null and the tips text is
                    // cleared.
                    putString(EXTRA_TIPS, tips)
                    type?.let {
                        putInt(EXTRA_TYPE, it)
                    }
                }
            }
        }
    }
}
