/*
 * Lets the user pick a day from two months ago up to today on three linked wheels for year, month
 * and day. It reports the choice as a midnight timestamp plus formatted text. newInstance stores
 * the starting date and a tip text in the arguments. initViews reads them, works out the allowed
 * window from the current clock and fills the wheels. Changing the year rebuilds the month list,
 * and changing the year or month rebuilds the day list, so the wheels only offer dates inside the
 * window.
 */
package com.lanlatix.frame.commonui.dialogfragment

import android.os.Bundle
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.databinding.FragmentWheelDatePickerBinding
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.formatDate
import java.util.Calendar
import java.util.Date

class WheelDatePickerDialogFragment : BottomDialogFragment(R.layout.fragment_wheel_date_picker) {


    companion object {
        private val SIMPLE_NAME: String = WheelDatePickerDialogFragment::class.java.simpleName

        fun getSimpleName() = SIMPLE_NAME

        private const val EXTRA_INIT_DATE = "extra_init_date"
        private const val EXTRA_TIPS = "extra_tips"

        /**
         * 出生年月日日期选择
         * @param initDate 初始化初始化日期
         * @param tips 顶部提示文本内容
         */
        fun newInstance(
            initDate: Long,
            tips: String?
        ): WheelDatePickerDialogFragment {
            val instance = WheelDatePickerDialogFragment()
            val args = Bundle().apply {
                putLong(EXTRA_INIT_DATE, initDate)
                putString(EXTRA_TIPS, tips)
            }
            instance.arguments = args
            return instance
        }
    }

    /**
     * Set by the caller through selectBirthdayCallback; it is not stored in the arguments.
     */
    interface BirthdaySelectCallback {
        fun onBirthdaySelected(birthday: Long, birthdayDateText: String)
    }

    private val binding by viewBinding(FragmentWheelDatePickerBinding::bind)

    /**
     * Today's date parts, filled in initDataPicker. Month fields here and below are 1-based.
     */
    private var currYear: Int = 0
    private var selectDay: Int = 0
    private var selectMonth: Int = 0
    private var selectYear: Int = 0
    var selectBirthdayCallback: BirthdaySelectCallback? = null
    private var tips: String? = null
    private val yearList: MutableList<String> = ArrayList()
    private val monthList: MutableList<String> = ArrayList()
    private val monthIntList: MutableList<Int> = ArrayList()
    private val dayList: MutableList<String> = ArrayList()
    private var initTimestamp = System.currentTimeMillis()
    override val dimAmount: Float = 0.2f

    /**
     * Earliest selectable date, two months before today. The 1921 default is replaced in
     * initDataPicker before any wheel is filled.
     */
    private var minYear = 1921
    private var currMonth = 1
    private var minMonth = 1
    private var currDay = 1
    private var minDay = 1

    private fun parseIntent() {
        arguments?.run {
            // Bundle.getLong returns 0 for a missing key, so a missing start date and a
            // non-positive one both fall back to now.
            initTimestamp = getLong(EXTRA_INIT_DATE)
        }
        if (initTimestamp <= 0L) {
            initTimestamp = System.currentTimeMillis()
        }
        arguments?.getString(EXTRA_TIPS)?.let {
            tips = it
        }
    }

    private fun initDataPicker() {
        val cl = Calendar.getInstance()
        currYear = cl[Calendar.YEAR]
        currMonth = cl[Calendar.MONTH] + 1
        currDay = cl[Calendar.DAY_OF_MONTH]

        // Steps back two months while keeping the time of day. For example, 15 January 2024 gives
        // 15 November 2023, so minYear is 2023 and minMonth is 11.
        cl.add(Calendar.MONTH, -2)
        minYear = cl[Calendar.YEAR]
        minMonth = cl[Calendar.MONTH] + 1
        minDay = cl[Calendar.DAY_OF_MONTH]

        // An initial date earlier than the allowed minimum falls back to now
        if (cl.timeInMillis > initTimestamp) {
            initTimestamp = System.currentTimeMillis()
        }

        cl.time = Date(initTimestamp)
        selectYear = cl[Calendar.YEAR]
        selectMonth = cl[Calendar.MONTH] + 1
        selectDay = cl[Calendar.DAY_OF_MONTH]

        // Holds one year when the window stays inside the current year, and two when it crosses 1
        // January.
        for (i in minYear..currYear) {
            yearList.add(i.toString())
        }
    }

    override fun initViews() {
        parseIntent()
        initDataPicker()
        binding.tvTips.text = tips
        binding.wheelYear.setEntries(yearList)
        updateMonthList()
        updateDayList()
        // This index works because yearList starts at minYear and counts up by one.
        binding.wheelYear.setCurrentIndex(selectYear - minYear)
        binding.wheelMonth.setCurrentIndex(monthIntList.indexOf(selectMonth))
        binding.wheelDay.setCurrentIndex(dayList.indexOf(selectDay.toString()))
        binding.wheelYear.setOnWheelChangedListener { view, oldIndex, newIndex ->
            selectYear = yearList[newIndex].toInt()
            updateMonthList()
            // After a year change, the month resets to the first one offered for that year, and
            // the days are rebuilt for it.
            selectMonth = monthIntList[0]
            updateDayList()
        }
        binding.wheelMonth.setOnWheelChangedListener { view, oldIndex, newIndex ->
            selectMonth = monthIntList[newIndex]
            updateDayList()
        }
        binding.wheelDay.setOnWheelChangedListener { view, oldIndex, newIndex ->
            selectDay = dayList[newIndex].toInt()
        }
        binding.tvConfirm.setOnClickListener {
            val selectDate = Calendar.getInstance()
            // clear resets every field, including milliseconds, so the result is exactly local
            // midnight of the chosen day. The month is converted back to 0-based.
            selectDate.clear()
            selectDate.set(selectYear, selectMonth - 1, selectDay, 0, 0, 0)
            val selectTime = selectDate.timeInMillis
            selectBirthdayCallback?.onBirthdaySelected(selectTime, formatDate(selectTime))
            dismiss()
        }
    }

    private fun updateDayList() {
        // The day is set to 1 first, then the year and month. getActualMaximum then gives that
        // month's length.
        val cal = Calendar.getInstance()
        // Without this, on the 31st, setting February would let the lenient calendar roll into
        // March and report March's length.
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.YEAR] = selectYear
        cal[Calendar.MONTH] = selectMonth - 1
        val maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayList.clear()
        try {
            // Trims the edge months by month number. With today as 15 January 2024, month 11 gives
            // 15..30, month 12 gives 1..31 and month 1 gives 1..15. minMonth and currMonth are two
            // months apart, so one month never matches both.
            when (selectMonth) {
                minMonth -> {
                    for (i in minDay..maxDay) {
                        dayList.add(i.toString())
                    }
                }
                currMonth -> {
                    for (i in 1..currDay) {
                        dayList.add(i.toString())
                    }
                }
                else -> {
                    for (i in 1..maxDay) {
                        dayList.add(i.toString())
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while filling falls back to every day of the month.
            dayList.clear()
            for (i in 1..maxDay) {
                dayList.add(i.toString())
            }
        }
        binding.wheelDay.setEntries(dayList)
    }

    private fun updateMonthList() {
        monthList.clear()
        monthIntList.clear()

        // A single year means the window's start and end share it, so only minMonth..currMonth are
        // offered, for example 3..5 when today is 20 May. In a two-year window, the earlier year
        // runs from minMonth to 12 and the later one from 1 to currMonth.
        if (yearList.size < 2) {
            for (i in minMonth..currMonth) {
                inflateMonthList(i)
            }
        } else if (selectYear.toString() == yearList[0]) {
            for (i in minMonth..12) {
                inflateMonthList(i)
            }
        } else {
            for (i in 1..currMonth) {
                inflateMonthList(i)
            }
        }
        binding.wheelMonth.setEntries(monthList)
    }

    /**
     * Adds the month number and its localized name at the same index, so a wheel position maps
     * back through monthIntList. Callers pass only 1..12; any value outside 1..11 gets the
     * December name.
     */
    private fun inflateMonthList(month: Int) {
        monthIntList.add(month)
        when (month) {
            1 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_january))
            }
            2 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_february))
            }
            3 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_march))
            }
            4 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_april))
            }
            5 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_may))
            }
            6 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_june))
            }
            7 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_july))
            }
            8 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_august))
            }
            9 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_september))
            }
            10 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_october))
            }
            11 -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_november))
            }
            else -> {
                monthList.add(ResourceUtil.getString(R.string.commonui_december))
            }
        }
    }
}
