/*
 * Checks that SelectConstellationDialog, created for Leo, reports Leo to its callback and closes
 * when confirmed with no change. It runs on a bare FragmentActivity, with AppUtil.init called
 * first on the Robolectric application.
 */
package com.lanlatix.weparty.profile.userprofile.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.data.Constellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectConstellationDialogTest {

    @Test
    fun opensOnTheGivenConstellation_andConfirmReportsIt() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var chosen: Constellation? = null
        // newInstance takes the constellation's id, while the callback receives the Constellation
        // itself.
        val dialog = SelectConstellationDialog.newInstance(Constellation.Leo.id, object : SelectConstellationCallback {
            override fun onConstellationSelected(constellation: Constellation) {
                chosen = constellation
            }
        })
        dialog.show(activity.supportFragmentManager, "constellation")
        // show commits the fragment asynchronously; idling the main looper creates the dialog's
        // view before requireView.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<android.view.View>(R.id.confirm_button).performClick()
        // Idling again lets the callback and the dismissal run before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Constellation.Leo, chosen)
        // isAdded false shows the dialog was dismissed after confirm.
        assertFalse(dialog.isAdded)
    }
}
