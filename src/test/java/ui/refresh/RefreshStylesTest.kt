/*
 * Sets up the app context and AAB, installs the refresh creators, then builds a SmartRefreshLayout
 * in a FragmentActivity and checks which header and footer the layout ends up with. The creators
 * are installed before the layout is made, and the footer's text is searched for among its
 * TextView children.
 */
package ui.refresh

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.util.AppUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * App's refresh style: after installRefreshCreators every SmartRefreshLayout gets the material
 * header and the classic footer with the app's texts (the served library links and loads here).
 */
@RunWith(RobolectricTestRunner::class)
class RefreshStylesTest {
    @Test
    fun layoutsBuiltAfterInstallTakeTheAppHeaderAndFooter() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        AAB.setApplication(app)
        // Comes before the SmartRefreshLayout is constructed below.
        RefreshStyles.installRefreshCreators(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val layout = SmartRefreshLayout(activity)
        layout.addView(android.widget.FrameLayout(activity))
        activity.setContentView(layout)
        // Runs what the activity setup and setContentView posted to the main looper before the
        // header and footer are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layout.refreshHeader is MaterialHeader)
        val footer = layout.refreshFooter as ClassicsFooter
        // Collects the text of every direct TextView child of the footer; the list doubles as the
        // assertion message, showing what was found.
        val texts = (0 until footer.childCount).map { footer.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains("Pull up to load more"))
    }
}
