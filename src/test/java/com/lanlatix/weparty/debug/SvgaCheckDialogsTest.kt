/*
 * Drives two debug dialogs that each toggle one SVGA flag in DebugPrefs. pick shows a dialog in a
 * fresh host activity, forces the option list through measure and layout so its rows exist, clicks
 * one row and runs the main looper. Each test checks the flag before and after, and that the
 * listener was called once with the dialog's class name as key.
 */
package com.lanlatix.weparty.debug

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SvgaCheckDialogsTest {

    /**
     * Keys passed to the listener, in call order; JUnit builds a new instance per test, so the
     * list starts empty each time.
     */
    private val clicked = mutableListOf<String>()
    private val listener = object : ClickValueListener {
        override fun clickValue(key: String, value: String?) {
            clicked += key
        }
    }

    @Before
    fun setUp() {
        // App.attachBaseContext's first step: the debug preferences read the app context from AppUtil.
        AppUtil.init(RuntimeEnvironment.getApplication())
    }

    /** Shows the dialog, clicks the option at [position], and returns the fragment manager's view of it afterwards. */
    private fun pick(dialog: DialogFragment, position: Int): DialogFragment? {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "svga_debug")
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.environment_list)
        // Without measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null, which the !! below would turn into a
        // crash.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null result means the click dismissed the dialog, which the first test asserts.
        return activity.supportFragmentManager.findFragmentByTag("svga_debug") as DialogFragment?
    }

    @Test
    fun svgaCheckerDialogTurnsTheCheckerOffAndReports() {
        // The checker starts on, so picking position 1 and finding it off shows that row turns it
        // off.
        assertTrue(DebugPrefs.enableSvgaChecker)
        assertNull(pick(SvgaCheckerTestDialog.newInstance(listener), 1))
        assertFalse(DebugPrefs.enableSvgaChecker)
        assertEquals(listOf(SvgaCheckerTestDialog::class.java.name), clicked)
    }

    @Test
    fun showCheckResultDialogTurnsTheResultOn() {
        assertFalse(DebugPrefs.enableShowSvgaCheckResult)
        pick(ShowSvgaCheckResultTestDialog.newInstance(listener), 0)
        assertTrue(DebugPrefs.enableShowSvgaCheckResult)
        assertEquals(listOf(ShowSvgaCheckResultTestDialog::class.java.name), clicked)
    }
}
