/*
 * Shows a bottom dialog with year, month and day wheels for picking a birthday no later than 18
 * years and one day before the current date. onCreate reads the starting timestamp and mode from
 * the arguments and builds the year list from 1970 up to the limit year. initViews clamps the
 * starting date to that limit, fills the wheels and wires their listeners. A year change rebuilds
 * months and days, and a month change rebuilds days, so the lists stop at the limit date. In
 * select mode the callback fires only on confirm; in scroll mode the buttons are hidden and every
 * wheel change reports the date.
 */
package com.lanlatix.weparty.commonui.widget.wheel

import android.os.Bundle
import databinding.FragmentBirthdayPickerBinding
import app.ui.extensions.setGone
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.mvvm.view.ViewBindingFactory
import com.lanlatix.frame.util.formatDateYmd
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import java.util.Calendar

class WheelBirthdayPickerDialogFragment : BottomDialogFragment(R.layout.fragment_birthday_picker) {

    private val binding: FragmentBirthdayPickerBinding by ViewBindingFactory.create(this, FragmentBirthdayPickerBinding::bind)

    /**
     * Set by the caller rather than passed in arguments; while null, selections are not reported.
     */
    var selectBirthdayCallback: BirthdaySelectCallback? = null

    private var nowYear = 0
    private val yearList = mutableListOf<String>()

    private val monthList = mutableListOf<String>()
    /**
     * Either all of monthList or a prefix ending at the limit month when the limit year is
     * selected.
     */
    private var displayMonthList: List<String> = mutableListOf()

    private var selectYear = 0
    private var selectMonth = 0
    private var selectDay = 0

    private var mode: Int = 0

    /**
     * Shared scratch calendar: both list updaters and onDaySelected overwrite its fields.
     */
    private val selectedCalendar: Calendar = Calendar.getInstance()
    private var birthdayTimestamp = System.currentTimeMillis()

    private val dayList = mutableListOf<String>()

    init {
        monthList.add(ResourceHelper.getString(R.string.commonui_january))
        monthList.add(ResourceHelper.getString(R.string.commonui_february))
        monthList.add(ResourceHelper.getString(R.string.commonui_march))
        monthList.add(ResourceHelper.getString(R.string.commonui_april))
        monthList.add(ResourceHelper.getString(R.string.commonui_may))
        monthList.add(ResourceHelper.getString(R.string.commonui_june))
        monthList.add(ResourceHelper.getString(R.string.commonui_july))
        monthList.add(ResourceHelper.getString(R.string.commonui_august))
        monthList.add(ResourceHelper.getString(R.string.commonui_september))
        monthList.add(ResourceHelper.getString(R.string.commonui_october))
        monthList.add(ResourceHelper.getString(R.string.commonui_november))
        monthList.add(ResourceHelper.getString(R.string.commonui_december))
    }

    /**
     * Computed fresh on each call from the current time, so the limit moves with the clock; if
     * today is the 10th, the limit is the 9th of the same month 18 years earlier.
     */
    private fun getMaxCalendar(): Calendar {
        return Calendar.getInstance().apply {
            add(Calendar.YEAR, -AGE_LIMIT)
            add(Calendar.DAY_OF_MONTH, -AGE_LIMIT_OFFSET)
        }
    }

    private val isScrollMode: Boolean
        get() = mode == MODE_SCROLL


    private fun onDaySelected() {
        // Calendar months are zero-based, hence the minus one.
        selectedCalendar.set(selectYear, selectMonth - 1, selectDay)
        selectBirthdayCallback?.onBirthdaySelected(selectedCalendar.timeInMillis, formatDateYmd(selectedCalendar.timeInMillis))
    }

    interface BirthdaySelectCallback {
        fun onBirthdaySelected(birthday: Long, display: String)
    }

    override val dimAmount: Float get() = 0.2f

    override fun initViews() {
        super.initViews()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = birthdayTimestamp

        //年
        var yearCurrentItem = yearList.size - (getMaxCalendar().get(Calendar.YEAR)) + calendar.get(Calendar.YEAR) - 1

        // The index before this check equals year minus 1970, because yearList starts at 1970:
        // with a limit year of 2006 the list holds 37 entries and year 2000 gives 37 - 2006 + 2000
        // - 1 = 30. A later timestamp is replaced by the limit date, which is the last entry.
        if (birthdayTimestamp > getMaxCalendar().timeInMillis) { //小于18岁初始化18岁
            calendar.timeInMillis = getMaxCalendar().timeInMillis
            yearCurrentItem = yearList.size - 1
        }

        selectYear = calendar.get(Calendar.YEAR)

        //月
        selectMonth = calendar.get(Calendar.MONTH) + 1

        //日
        selectDay = calendar.get(Calendar.DAY_OF_MONTH)

        binding.wheelYear.setEntries(yearList)
        // Months are rebuilt before days because updateMonthList may lower selectMonth, which
        // updateDayList then reads.
        updateMonthList()
        updateDayList()

        // Indices are set only after every wheel has its entries.
        binding.wheelYear.setCurrentIndex(yearCurrentItem)
        binding.wheelMonth.setCurrentIndex(selectMonth - 1)
        binding.wheelDay.setCurrentIndex(selectDay - 1)

        // Maps the index back through the same 1970 base used to build yearList.
        binding.wheelYear.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            selectYear = 1970 + newIndex

            updateMonthList()
            updateDayList()

            if (isScrollMode) {
                onDaySelected()
            }
        }

        binding.wheelMonth.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            selectMonth = newIndex + 1
            updateDayList()

            if (isScrollMode) {
                onDaySelected()
            }
        }

        binding.wheelDay.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            selectDay = newIndex + 1

            if (isScrollMode) {
                onDaySelected()
            }
        }

        binding.btnConfirm.setOnClickListener {
            onDaySelected()
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        // Scroll mode reports the starting date right away, before any wheel moves.
        if (isScrollMode) {
            binding.btnCancel.setGone()
            binding.btnConfirm.setGone()
            onDaySelected()
        }
    }

    /**
     * In the limit year and month, days end at the limit day; otherwise they run to the month's
     * real length, 28 to 31.
     */
    private fun updateDayList() {
        selectedCalendar[Calendar.YEAR] = selectYear
        selectedCalendar[Calendar.MONTH] = selectMonth - 1
        // Day is set to 1 first so a carried-over day such as 31 cannot roll a short month like
        // February into the next one before its length is read.
        selectedCalendar[Calendar.DAY_OF_MONTH] = 1
        //计算一个月有多少天
        dayList.clear()
        if (getMaxCalendar()[Calendar.YEAR] == selectYear && getMaxCalendar()[Calendar.MONTH] == selectMonth - 1) {
            val days = getMaxCalendar().get(Calendar.DAY_OF_MONTH)
            for (i in 1..days) {
                dayList.add("$i")
            }
        } else {
            val days: Int = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (i in 1..days) {
                dayList.add("$i")
            }
        }

        // Keeps the chosen day valid for the new month, for example 31 becomes 30 in April.
        selectDay = selectDay.coerceAtMost(dayList.size)
        binding.wheelDay.setEntries(dayList)
        binding.wheelDay.setCurrentIndex(selectDay - 1)
    }

    private fun updateMonthList() {
        selectedCalendar[Calendar.YEAR] = selectYear
        selectedCalendar[Calendar.MONTH] = selectMonth - 1

        // In the limit year, months run only up to the limit month.
        if (getMaxCalendar()[Calendar.YEAR] == selectYear) {
            displayMonthList = monthList.subList(0, getMaxCalendar()[Calendar.MONTH] + 1)
        } else {
            displayMonthList = monthList
        }

        // Pulls the month back when the new year's list is shorter.
        selectMonth = selectMonth.coerceAtMost(displayMonthList.size)
        binding.wheelMonth.setEntries(displayMonthList)
        binding.wheelMonth.setCurrentIndex(selectMonth - 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            birthdayTimestamp = it.getLong(KEY_BIRTHDAY)
        }

        // With no arguments or a non-positive timestamp, the dialog starts at the current time,
        // which initViews then clamps to the limit.
        if (birthdayTimestamp <= 0L) {
            birthdayTimestamp = System.currentTimeMillis()
        }

        nowYear = Calendar.getInstance()[Calendar.YEAR]
        // The year list must be filled here, before initViews hands it to the year wheel.
        for (year in 1970..getMaxCalendar().get(Calendar.YEAR)) {
            yearList.add("$year")
        }

        mode = arguments?.getInt(KEY_MODE, MODE_SELECT) ?: MODE_SELECT
    }

    companion object {

        const val MODE_SELECT = 0
        const val MODE_SCROLL = 1

        private const val AGE_LIMIT_OFFSET = 1

        private const val AGE_LIMIT = 18

        private const val KEY_BIRTHDAY = "key_birthday"
        private const val KEY_MODE = "key_mode"

        /**
         * Values are kept in the arguments Bundle so onCreate reads them again when the fragment
         * is recreated.
         */
        fun newInstance(timestamp: Long, mode: Int = MODE_SELECT): WheelBirthdayPickerDialogFragment {
            return WheelBirthdayPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_BIRTHDAY, timestamp)
                    putInt(KEY_MODE, mode)
                }
            }
        }
    }

}
