/*
 * Each test builds a dialog through its factory or builder, sets its callback, shows it in a
 * FragmentActivity, then reads its wheels and texts by id. Clicks go through performClick and a
 * main looper idle, so callbacks and dismissals have run before the asserts.
 */
package com.lanlatix.frame.commonui

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.CommonTextActionDialog
import com.lanlatix.frame.commonui.dialogfragment.WheelDatePickerDialogFragment
import com.lanlatix.frame.commonui.widget.wheel.WheelBirthdayPickerDialogFragment
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The frame's own pickers and action sheet (the profile editor's birthday, the rank screen's date, the game room
 * settings' actions): they start at the given value and report the choice.
 */
@RunWith(RobolectricTestRunner::class)
class FrameCommonDialogsTest {
    /**
     * A fresh activity from setUp for each test, so no dialog carries over between tests.
     */
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // AppUtil gets the application before any dialog is built or shown.
        AppUtil.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun show(dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, "frame")
        // show() only schedules the transaction; executing it now makes requireView work straight
        // after, and the idle runs anything posted while the dialog was created.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * requireView throws if the dialog isn't shown, so this only works after show.
     */
    private fun DialogFragment.wheel(id: Int) = requireView().findViewById<Wheel3DView>(id)

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<TextView>(id).performClick()
        // Idles so that the click's posted work, the callback and the dismissal, has run before
        // the next assert.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun birthdayPicker_startsAtTheBirthdayAndReportsTheChosenDay() {
        // Only the date is set, in the default zone; the time of day stays that of now, and months
        // are zero-based, so JUNE is 5.
        val birthday = Calendar.getInstance().apply { set(1990, Calendar.JUNE, 10) }.timeInMillis
        var reported: String? = null
        val dialog = WheelBirthdayPickerDialogFragment.newInstance(birthday)
        dialog.selectBirthdayCallback = object : WheelBirthdayPickerDialogFragment.BirthdaySelectCallback {
            override fun onBirthdaySelected(birthdayTimestamp: Long, birthdayText: String) {
                reported = birthdayText
            }
        }
        show(dialog)
        // The year wheel's index is the year minus 1921, so 1990 sits at 69; month index 5 is
        // June, counted from January at 0.
        assertEquals(1990 - 1921, dialog.wheel(R.id.wheel_year).currentIndex)
        assertEquals(5, dialog.wheel(R.id.wheel_month).currentIndex)

        // The day wheel starts at 1, so index 19 is the 20th and confirm reports 1990-06-20 in
        // year-month-day form.
        dialog.wheel(R.id.wheel_day).setCurrentIndex(19)
        dialog.click(R.id.btn_confirm)
        assertEquals("1990-06-20", reported)
        // Confirm also dismisses the picker.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun datePicker_fallsBackToTodayBeforeTheTwoMonthSpan() {
        // Three months back lies before the picker's two-month span, so the picker starts at today
        // instead.
        val tooEarly = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis
        var reported: Long? = null
        // The second argument is the tip text, read back from tv_tips.
        val dialog = WheelDatePickerDialogFragment.newInstance(tooEarly, "Pick a day")
        dialog.selectBirthdayCallback = object : WheelDatePickerDialogFragment.BirthdaySelectCallback {
            override fun onBirthdaySelected(birthday: Long, birthdayDateText: String) {
                reported = birthday
            }
        }
        show(dialog)
        assertEquals("Pick a day", dialog.requireView().findViewById<TextView>(R.id.tv_tips).text.toString())

        // Confirm without moving any wheel reports the starting day, which is today.
        dialog.click(R.id.btn_confirm)
        val today = Calendar.getInstance()
        // clear() zeroes every field, so this is today at 00:00:00.000 in the default zone; the
        // picker reports the start of the day, not the current time.
        val midnight = Calendar.getInstance().apply {
            clear()
            set(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
        }
        assertEquals(midnight.timeInMillis, reported)
    }

    @Test
    fun textActionDialog_listsTheActionsAndReportsTheEnabledOneClicked() {
        val picked = mutableListOf<Int>()
        // Each item's id is both the id reported to the listener and, as click(12) shows, the id
        // of its row view.
        val dialog = CommonTextActionDialog.Builder()
            .addItem(11, "Kick")
            .addItem(12, "Mute", enabled = false)
            .setTitle("Seat")
            .setListener(object : CommonTextActionDialog.ActionListener {
                override fun onActionSelected(id: Int) {
                    picked += id
                }
            })
            .build()
        show(dialog)
        val rows = dialog.requireView().findViewById<LinearLayout>(R.id.ll_item)
        // The disabled item still gets a row, so there are two.
        assertEquals(2, rows.childCount)
        assertEquals("Seat", dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())

        // Clicking the disabled row reports nothing and leaves the dialog shown, which is why the
        // enabled row can still be clicked next.
        dialog.click(12)
        assertEquals(emptyList<Int>(), picked)
        dialog.click(11)
        assertEquals(listOf(11), picked)
        assertFalse(dialog.isAdded)
    }
}
