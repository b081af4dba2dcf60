/*
 * Robolectric tests for the party editor's duration and start-time picker dialogs. Each dialog is
 * shown in a fresh FragmentActivity, driven by setting wheel indexes, confirmed, and checked
 * through the value its callback receives. show and confirm both flush pending fragment
 * transactions and idle the main looper, so the view exists after showing and the callback and
 * dismissal have run after confirming. The duration tests pin how a preset value maps to a wheel
 * index; the start-time test pins how the hour wheel clamps on the first day.
 */
package com.lanlatix.weparty.party.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView
import com.lanlatix.weparty.party.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The party editor's pickers: the duration wheel and the start-time wheels report the chosen value to their callback.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPartyTimeDialogsTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // AppUtil is initialised with the Robolectric application before the activity and dialogs
        // are built.
        AppUtil.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun show(dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, "picker")
        // executePendingTransactions runs the show transaction now, so requireView works as soon
        // as this returns.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirm(dialog: DialogFragment) {
        dialog.requireView().findViewById<View>(R.id.confirm_button).performClick()
        // Flushing after the click lets the dismiss transaction finish, so isAdded can be checked
        // right away.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun durationWheel_reportsHoursChosen() {
        var result: Pair<Int, String>? = null
        // create(3, 48, ...) presets 3 hours with 48 as the largest choice; the wheel index is the
        // hour count minus one, so 3 sits at index 2 and index 4 reports 5.
        val dialog = SelectDurationDialog.create(3, 48, object : DurationCallback {
            override fun onDurationSelected(durationHours: Int, displayDuration: String) {
                // The callback's values are captured in result, which stays null if the callback
                // never fires.
                result = durationHours to displayDuration
            }
        })
        show(dialog)
        val wheel = dialog.requireView().findViewById<Wheel3DView>(R.id.duration_wheel)
        assertEquals(2, wheel.currentIndex)

        wheel.setCurrentIndex(4)
        confirm(dialog)
        assertEquals(5 to "5 hours", result)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun durationWheel_keepsTheLongestDuration() {
        var result: Pair<Int, String>? = null
        // Presetting the largest value, 48 of 48, lands on the last index, 47, and confirming
        // without a change reports 48 with the label "48 hours".
        val dialog = SelectDurationDialog.create(48, 48, object : DurationCallback {
            override fun onDurationSelected(durationHours: Int, displayDuration: String) {
                result = durationHours to displayDuration
            }
        })
        show(dialog)
        assertEquals(47, dialog.requireView().findViewById<Wheel3DView>(R.id.duration_wheel).currentIndex)

        confirm(dialog)
        assertEquals(48 to "48 hours", result)
    }

    @Test
    fun startTimeWheels_keepTodayFromBeforeStart() {
        // Calendar.set leaves the millisecond field from getInstance, so start is 10 January
        // 10:30:15 plus whatever milliseconds were current.
        val start = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 10, 10, 30, 15) }.timeInMillis
        var chosen = 0L
        var label = ""
        val dialog = SelectStartTimeDialog.create(0L, start, object : StartTimeCallback {
            override fun onTimeSelected(timeMillis: Long, displayTime: String) {
                chosen = timeMillis
                label = displayTime
            }
        })
        show(dialog)
        val view = dialog.requireView()
        // An hour before the start on the first day snaps back to the start hour.
        view.findViewById<Wheel3DView>(R.id.hour_wheel).setCurrentIndex(9)
        // On the first day the hour index equals the hour of day, so index 9 is moved up to the
        // start hour, 10.
        assertEquals(10, view.findViewById<Wheel3DView>(R.id.hour_wheel).currentIndex)
        // Moving to day 1, the next day, keeps the clamped hour 10; minute index 5 then gives
        // minute 5.
        view.findViewById<Wheel3DView>(R.id.day_wheel).setCurrentIndex(1)
        view.findViewById<Wheel3DView>(R.id.minute_wheel).setCurrentIndex(5)
        confirm(dialog)

        // The expected time is 11 January 10:05:00.000, the day after start at the kept hour and
        // the chosen minute, with seconds and milliseconds zeroed, unlike start's 15 seconds.
        val expected = Calendar.getInstance().apply {
            set(2026, Calendar.JANUARY, 11, 10, 5, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        assertEquals(expected, chosen)
        // Only the trailing time is checked, not the date part; label is also passed as the
        // assertion message, so a failure prints it.
        assertTrue(label, label.endsWith(" 10:05"))
        assertFalse(dialog.isAdded)
    }
}
