/*
 * Drives the two wheel date pickers under Robolectric. Each test builds a dialog from a start date
 * or a range and shows it on a bare FragmentActivity. It then reads or turns the year, month and
 * day wheels by view id, taps confirm, and checks what the callback got. The helpers show, wheel
 * and confirm all work on the one activity that setUp makes for each test. Confirm and wheel look
 * views up through requireView, so they only work after show. Wheel indexes start at 0, and the
 * year index is the year minus 1970.
 */
package com.lanlatix.weparty.commonui

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.WheelDatePickerDialogFragment
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView
import com.lanlatix.weparty.commonui.widget.wheel.WheelBirthdayPickerDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/**
 * The shared wheel pickers (birthday on the profile editor, list date on the rank screen): the wheels start at the
 * given date and confirming reports the chosen date to the callback.
 */
@RunWith(RobolectricTestRunner::class)
class WheelPickerDialogsTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        // Runs before every test, so each test gets a new activity that setup() has created,
        // started and resumed, with AppUtil given the test application first.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * show only schedules the fragment transaction. executePendingTransactions commits it at once
     * so the dialog's view exists, and idling the main looper runs whatever the dialog posted
     * while it was set up, before any wheel is read.
     */
    private fun show(dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, "picker")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds a wheel in the shown dialog's view. requireView throws if the dialog has no view yet.
     */
    private fun DialogFragment.wheel(id: Int) = requireView().findViewById<Wheel3DView>(id)

    private fun DialogFragment.confirm() {
        // The confirm buttons ignore a click within 200 ms of the last one (the clock starts at 0 here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        // Runs the work the click posted, so the callback and the removal have happened before the
        // test checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun birthdayPicker_startsAtTheBirthdayAndReportsTheChosenDay() {
        // Calendar.getInstance keeps the current time of day, so only the date is fixed: 15 March
        // 2000, month index 2, since Calendar months start at 0.
        val birthday = Calendar.getInstance().apply { set(2000, Calendar.MARCH, 15) }.timeInMillis
        var reported: Pair<Long, String>? = null
        val dialog = WheelBirthdayPickerDialogFragment.newInstance(birthday)
        dialog.selectBirthdayCallback = object : WheelBirthdayPickerDialogFragment.BirthdaySelectCallback {
            override fun onBirthdaySelected(birthday: Long, display: String) {
                reported = birthday to display
            }
        }
        show(dialog)
        // 2000 minus 1970 gives year index 30. Month index 2 is March, and day index 14 is the
        // 15th, since day indexes start at 0 for the 1st.
        assertEquals(2000 - 1970, dialog.wheel(R.id.wheel_year).currentIndex)
        assertEquals(2, dialog.wheel(R.id.wheel_month).currentIndex)
        assertEquals(14, dialog.wheel(R.id.wheel_day).currentIndex)

        // Index 19 is the 20th. The report is 2000-03-20 as text, and its millis fall on the 20th
        // in the default time zone.
        dialog.wheel(R.id.wheel_day).setCurrentIndex(19)
        dialog.confirm()
        assertEquals("2000-03-20", reported!!.second)
        assertEquals(20, Calendar.getInstance().apply { timeInMillis = reported!!.first }[Calendar.DAY_OF_MONTH])
        assertFalse(dialog.isAdded)
    }

    @Test
    fun birthdayPicker_day31ThenAShorterMonthReportsThatMonthsLastDay() {
        // 31 January 2000, a day that February cannot hold.
        val birthday = Calendar.getInstance().apply { set(2000, Calendar.JANUARY, 31) }.timeInMillis
        var reported: String? = null
        val dialog = WheelBirthdayPickerDialogFragment.newInstance(birthday)
        dialog.selectBirthdayCallback = object : WheelBirthdayPickerDialogFragment.BirthdaySelectCallback {
            override fun onBirthdaySelected(birthday: Long, display: String) {
                reported = display
            }
        }
        show(dialog)
        // Month index 1 is February. 2000 is a leap year because it is divisible by 400, so the
        // day wheel has 29 days and the 31st is pulled to index 28, the 29th.
        dialog.wheel(R.id.wheel_month).setCurrentIndex(1)
        assertEquals(28, dialog.wheel(R.id.wheel_day).currentIndex)
        dialog.confirm()
        assertEquals("2000-02-29", reported)
    }

    @Test
    fun birthdayPicker_clampsABirthdayUnderEighteenToTheLimit() {
        val dialog = WheelBirthdayPickerDialogFragment.newInstance(System.currentTimeMillis())
        show(dialog)
        // The limit is the day before the date 18 years back. For example, if today is 1 January
        // of year Y, that day is 31 December of Y minus 19, and the expected index is Y minus 19
        // minus 1970.
        val limitYear = Calendar.getInstance().apply { add(Calendar.YEAR, -18); add(Calendar.DAY_OF_MONTH, -1) }[Calendar.YEAR]
        assertEquals(limitYear - 1970, dialog.wheel(R.id.wheel_year).currentIndex)
    }

    @Test
    fun datePicker_showsTheTipsAndReportsMidnightOfTheInitialDay() {
        // Ten days back at 15:00, so the reported value has to drop a time past midnight.
        val initial = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -10); set(Calendar.HOUR_OF_DAY, 15) }
        var reported: Pair<Long, String>? = null
        val dialog = WheelDatePickerDialogFragment.newInstance(initial.timeInMillis, "Pick a date")
        dialog.selectBirthdayCallback = WheelDatePickerDialogFragment.BirthdaySelectCallback { ts, text -> reported = ts to text }
        show(dialog)
        assertEquals("Pick a date", dialog.requireView().findViewById<TextView>(R.id.tv_tips).text.toString())

        dialog.confirm()
        // clear() unsets every field first, so hour, minute, second and millisecond are 0 and this
        // is the start of the initial day in the default time zone.
        val midnight = Calendar.getInstance().apply {
            clear()
            set(initial[Calendar.YEAR], initial[Calendar.MONTH], initial[Calendar.DAY_OF_MONTH])
        }
        assertEquals(midnight.timeInMillis, reported!!.first)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun datePicker_aLaterMonthOfTheSameYearOffersOnlyTheDaysInTheRange() {
        // "Now" is moved to noon on 20 June of next year and the range runs 20 days on, to 10 July.
        val june20 = Calendar.getInstance().apply {
            // add keeps the current day until the set calls move it, so this is noon on 20 June of
            // next year. Seconds and millis stay as they were, and the division below drops them.
            add(Calendar.YEAR, 1)
            set(Calendar.MONTH, Calendar.JUNE)
            set(Calendar.DAY_OF_MONTH, 20)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
        }
        // Minutes from now to that noon, passed as currMinuteScope. The integer division rounds
        // toward zero.
        val minutes = ((june20.timeInMillis - Calendar.getInstance().timeInMillis) / 60_000).toInt()
        // Each call builds and shows a fresh dialog on the same activity and turns to one month.
        // It then asks for day index 40, past the end of any month, which the assertions expect to
        // land on the last day offered.
        fun pickLastDay(monthIndex: Int): String {
            var reported: String? = null
            val dialog = WheelDatePickerDialogFragment.newInstance(targetMonthScope = 0, targetDayScope = 20, currMinuteScope = minutes)
            dialog.selectBirthdayCallback = WheelDatePickerDialogFragment.BirthdaySelectCallback { _, text -> reported = text }
            show(dialog)
            dialog.wheel(R.id.wheel_month).setCurrentIndex(monthIndex)
            dialog.wheel(R.id.wheel_day).setCurrentIndex(40)
            dialog.confirm()
            return reported!!
        }
        val year = june20[Calendar.YEAR]
        // Month index 0 is June, offered from the 20th to the 30th. Index 1 is July, which ends at
        // the 10th, the 20th day after 20 June.
        assertEquals("$year-06-30", pickLastDay(0))
        assertEquals("$year-07-10", pickLastDay(1))
    }
}
