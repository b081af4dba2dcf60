package com.lanlatix.weparty.module.couple.dialog

import android.os.Looper
import testsupport.setUpContextAndImages
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.couple.data.CPUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CpCommonDialogTest {

    @Test
    fun showsTheCoupleAndConfirms() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A counter rather than a flag, so that a second call of the callback would fail the
        // check.
        var confirmed = 0
        // cancel(true) is why tv_cancel is expected to be visible below.
        CpCommonDialog.Builder()
            .title("Become a couple?")
            .cancel(true)
            .userInfo(arrayListOf(CPUserInfo("Ann", 11L, "https://example.invalid/a.png"), CPUserInfo("Bo", 12L, "https://example.invalid/b.png")))
            .onPositive { confirmed++ }
            .show(activity.supportFragmentManager)
        // show commits the dialog asynchronously; idling runs the commit so the dialog is in the
        // manager.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one CpCommonDialog was added.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CpCommonDialog>().single()
        val view = dialog.requireView()

        assertEquals("Become a couple?", view.findViewById<TextView>(R.id.tv_title).text.toString())
        // Two users: the pair of avatars with both names, not the single avatar.
        assertEquals("Ann", view.findViewById<TextView>(R.id.tv_name1).text.toString())
        assertEquals("Bo", view.findViewById<TextView>(R.id.tv_name2).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.av_avatar_left).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_cancel).visibility)

        // The click is debounced against the time since boot; let some pass first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.tv_confirm).performClick()
        // Idling runs the dismissal before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        assertFalse(dialog.isAdded)
    }
}
