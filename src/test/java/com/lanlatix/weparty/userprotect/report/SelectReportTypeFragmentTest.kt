/*
 * Checks where each report type leads, without the server, on a plain FragmentActivity. The test
 * adds SelectReportTypeFragment itself and reads the activity-scoped ReportViewModel to see which
 * step the fragment asked for. The IM chat row sets evidenceSet and leaves reportConfirmed null,
 * while the avatar row sets reportConfirmed. The file also holds reportTypeRow, the title-based
 * row lookup shared by the other report tests.
 */
package com.lanlatix.weparty.userprotect.report

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.userprotect.viewmodel.ReportViewModel
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/** The report type step: IM chat goes to the chat step, the avatar straight to the reasons. */
@RunWith(RobolectricTestRunner::class)
class SelectReportTypeFragmentTest {

    @Test
    fun eachTypeLeadsToItsStep() {
        // No application is configured for this test, so the context and image loading are set up
        // by hand first.
        setUpContextAndImages()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup(), so it is in place when the fragment's views inflate.
        controller.get().setTheme(com.qmuiteam.qmui.R.style.QMUI_Compat_NoActionBar)
        val activity = controller.setup().get()
        // An activity-scoped ReportViewModel. The test expects the fragment's taps to land on this
        // same instance.
        val report = ViewModelProvider(activity)[ReportViewModel::class.java]
        val fragment = SelectReportTypeFragment.create()
        // commitNow adds the fragment synchronously, so requireView() works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        reportTypeRow(fragment.requireView(), activity.getString(R.string.user_protect_im_chat)).performClick()
        // Runs the work queued by the tap before the view model is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, report.evidenceSet.value)
        // IM chat asks for the evidence step only. It does not confirm the report.
        assertEquals(null, report.reportConfirmed.value)

        reportTypeRow(fragment.requireView(), activity.getString(R.string.user_protect_avatar)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The avatar row confirms the report straight away.
        assertEquals(true, report.reportConfirmed.value)
    }
}

/** The report type list's row with the given title. */
internal fun reportTypeRow(root: View, title: String): View {
    if (root is QMUICommonListItemView && root.text?.toString() == title) return root
    if (root is ViewGroup) {
        for (i in 0 until root.childCount) {
            // A child subtree that has no match throws, and runCatching swallows that so the
            // search goes on with the next child. The first match returns from the whole function.
            // For example, with children [a TextView, a group holding the "Avatar" row], the first
            // child throws and the second returns the row.
            runCatching { return reportTypeRow(root.getChildAt(i), title) }
        }
    }
    // Reached for a leaf that is not the row, and for a group none of whose children matched.
    throw NoSuchElementException(title)
}
