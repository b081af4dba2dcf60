/*
 * Puts a plain view tagged tag_room_share_btn into a bare activity and checks that isShownBefore
 * is false. It then calls BigSupportShareGuide.showGuide and checks that one GuideLayout holding
 * tv_guide was added to android.R.id.content. dismissGuide and onPageDestroy end the guide last.
 */
package com.lanlatix.weparty.room.guide

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.guide.core.view.GuideLayout
import com.lanlatix.weparty.App
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@Category(StartsTheProgram::class)
class BigSupportShareGuideTest {

    @Test
    fun showsTheShareBubbleTheFirstTime() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val share = View(activity)
        share.tag = activity.getString(R.string.tag_room_share_btn)
        activity.setContentView(FrameLayout(activity).apply { addView(share, 120, 120) })
        assertFalse(BigSupportShareGuide.isShownBefore())

        BigSupportShareGuide.showGuide(activity)
        // Runs pending main-looper tasks so anything showGuide posted has run before the layer is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // single() fails if the layer is missing or was added more than once.
        val layer = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<GuideLayout>().single()
        assertNotNull(layer.findViewById<View>(R.id.tv_guide))
        BigSupportShareGuide.dismissGuide()
        BigSupportShareGuide.onPageDestroy(activity)
    }
}
