/*
 * Drives a NewbieGuide controller over a Robolectric activity and checks the outcome in two
 * places: the GuideLayout views under the activity's content view, and the tags the dismiss
 * listener collects. Each test sets AppUtil.appContext before building the guide, then starts it
 * and runs the main looper so posted showing and timer tasks happen before the asserts.
 */
package guide

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.lanlatix.frame.guide.core.view.GuideLayout
import com.lanlatix.frame.util.AppUtil
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A guide of pages over an activity: a page dismissed by hand before its auto-dismiss time leaves the next page
 * showing past that time; a guide started without a parent view is refreshed without a crash.
 */
@RunWith(RobolectricTestRunner::class)
class GuideControllerTest {

    @Test
    fun pageDismissedByHandBeforeItsTimerLeavesTheNextPageShowing() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val dismissed = mutableListOf<String?>()
        // Kept in a variable so the page of the layout left showing can be compared by identity
        // with assertSame.
        val second = GuideBuilder().setTag("guide_test_second")
        val controller = NewbieGuide.with(activity)
            .addPage(GuideBuilder().setTag("guide_test_first").setAutoDismiss(GuideBuilder.AutoDismiss(true, 1000)))
            .addPage(second)
            .setForceShow(true)
            .setOnDismiss { dismissed += it }
            .build()

        controller.start()
        // Runs what start posted, so dismiss below acts on the first page once it is on screen.
        shadowOf(Looper.getMainLooper()).idle()
        controller.dismiss()
        // Two seconds pass the first page's 1000 ms auto-dismiss time: a timer surviving the hand
        // dismissal would fire now, while the second page shows.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

        assertEquals(listOf<String?>("guide_test_first"), dismissed)
        // Only GuideLayout children count, since the content view can hold other views of the
        // activity.
        val layouts = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<GuideLayout>()
        assertEquals(1, layouts.size)
        assertSame(second, layouts[0].guidePage)
        assertTrue(controller.isShowing)
    }

    @Test
    fun guideStartedWithoutParentIsRefreshedWithoutCrash() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        // With a null activity the guide has no parent view to add its layout to.
        val controller = NewbieGuide.with(null as Activity?).addPage(GuideBuilder()).build()

        controller.start()
        // Threw a NullPointerException on the missing parent.
        controller.removeCurrentPage()
    }
}
