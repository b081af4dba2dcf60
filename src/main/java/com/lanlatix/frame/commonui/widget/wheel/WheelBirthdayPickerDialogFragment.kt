/*
 * Bottom dialog with year, month and day wheels for choosing a birthday. onCreate reads the
 * starting timestamp from the fragment arguments. initViews then turns that timestamp into the
 * selected year, month and day, which depends on the view binding already being available.
 * Changing the year or month rebuilds the day wheel so it only offers days that exist in that
 * month. Confirm builds a timestamp from the three selections, hands it and its formatted text to
 * the optional callback, and then closes the dialog.
 */
package com.lanlatix.frame.commonui.widget.wheel

import android.os.Bundle

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.databinding.FragmentBirthdayPickerBinding
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.formatBirthday

import java.util.Calendar
import java.util.Date

class WheelBirthdayPickerDialogFragment : BottomDialogFragment(R.layout.fragment_birthday_picker) {
    private val binding by viewBinding(FragmentBirthdayPickerBinding::bind)

    /**
     * The year wheel lists years from 1921 up to the year at construction. Index i stands for year
     * 1921 + i, and the year listener relies on that.
     */
    private val yearList = ArrayList<String>()
    private val monthList = ArrayList<String>()
    private val dayList = ArrayList<String>()

    var selectBirthdayCallback: BirthdaySelectCallback? = null

    /**
     * Replaced in onCreate by the argument. A missing, zero or negative value falls back to the
     * current time.
     */
    private var birthdayTimestamp = System.currentTimeMillis()

    var selectYear = 0
    var selectMonth = 0
    var selectDay = 0
    var nowYear = 0

    override val dimAmount: Float get() = 0.2f

    companion object {
        private const val KEY_BIRTHDAY = "key_birthday"

        /**
         * The birthday is stored in the arguments Bundle rather than a field, so onCreate can read
         * it again when the fragment is recreated.
         */
        fun newInstance(birthday: Long): WheelBirthdayPickerDialogFragment {
            val fragment = WheelBirthdayPickerDialogFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_BIRTHDAY, birthday)
            fragment.arguments = bundle
            return fragment
        }
    }

    init {
        nowYear = Calendar.getInstance().get(Calendar.YEAR)

        for (i in 1921..nowYear) {
            yearList.add(i.toString())
        }

        monthList.add(ResourceUtil.getString(R.string.commonui_january))
        monthList.add(ResourceUtil.getString(R.string.commonui_february))
        monthList.add(ResourceUtil.getString(R.string.commonui_march))
        monthList.add(ResourceUtil.getString(R.string.commonui_april))
        monthList.add(ResourceUtil.getString(R.string.commonui_may))
        monthList.add(ResourceUtil.getString(R.string.commonui_june))
        monthList.add(ResourceUtil.getString(R.string.commonui_july))
        monthList.add(ResourceUtil.getString(R.string.commonui_august))
        monthList.add(ResourceUtil.getString(R.string.commonui_september))
        monthList.add(ResourceUtil.getString(R.string.commonui_october))
        monthList.add(ResourceUtil.getString(R.string.commonui_november))
        monthList.add(ResourceUtil.getString(R.string.commonui_december))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            birthdayTimestamp = it.getLong(KEY_BIRTHDAY)
        }
        if (birthdayTimestamp <= 0) {
            birthdayTimestamp = System.currentTimeMillis()
        }
    }

    /**
     * Rebuilds the day entries for the selected year and month and clamps the selected day to fit.
     * Example: day 31 with February chosen in a non-leap year gives maxDay 28, so selectDay
     * becomes 28 and the wheel index becomes 27.
     */
    private fun updateDayList() {
        val calendar = Calendar.getInstance()
        // Start from the first day so the selected month is not rolled over by today's day
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, selectYear)
        // Calendar months count from 0, while selectMonth counts from 1.
        calendar.set(Calendar.MONTH, selectMonth - 1)
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayList.clear()
        for (i in 1..maxDay) {
            dayList.add(i.toString())
        }
        selectDay = selectDay.coerceAtMost(dayList.size)
        binding.dayWheel.setEntries(dayList)
        binding.dayWheel.setCurrentIndex(selectDay - 1)
    }

    override fun initViews() {
        super.initViews()
        val date = Date(birthdayTimestamp)
        val calendar = Calendar.getInstance()
        calendar.time = date

        selectYear = calendar.get(Calendar.YEAR)
        selectMonth = calendar.get(Calendar.MONTH) + 1
        selectDay = calendar.get(Calendar.DAY_OF_MONTH)

        binding.yearWheel.setEntries(yearList)
        binding.monthWheel.setEntries(monthList)
        updateDayList()

        // The year list holds nowYear − 1920 entries, so this index equals selectYear − 1921. When
        // selectYear is nowYear, it points at the last entry.
        binding.yearWheel.setCurrentIndex(yearList.size - (nowYear - selectYear) - 1)
        binding.monthWheel.setCurrentIndex(selectMonth - 1)
        binding.dayWheel.setCurrentIndex(selectDay - 1)

        // Both the year and month listeners call updateDayList, so the day wheel always matches
        // the current selection.
        binding.yearWheel.setOnWheelChangedListener { _, _, newIndex ->
            selectYear = 1921 + newIndex
            updateDayList()
        }
        binding.monthWheel.setOnWheelChangedListener { _, _, newIndex ->
            selectMonth = newIndex + 1
            updateDayList()
        }
        binding.dayWheel.setOnWheelChangedListener { _, _, newIndex ->
            selectDay = newIndex + 1
        }

        binding.confirmButton.setOnClickListener {
            val cal = Calendar.getInstance()
            // Only the date fields are set here. The hour, minute and second stay at the current
            // time of day from getInstance, so the timestamp is not midnight.
            cal.set(selectYear, selectMonth - 1, selectDay)
            selectBirthdayCallback?.onBirthdaySelected(cal.timeInMillis, cal.timeInMillis.formatBirthday())
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    interface BirthdaySelectCallback {
        fun onBirthdaySelected(birthdayTimestamp: Long, birthdayText: String)
    }
}
