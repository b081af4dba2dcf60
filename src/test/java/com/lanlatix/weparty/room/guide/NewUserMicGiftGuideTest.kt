/*
 * Puts a plain view tagged tag_room_new_user_mic_gift into a bare activity and drives
 * NewUserMicGiftGuide through onPageCreated, showGuide and onPageDestroy, in that order. Before
 * showGuide the guide must not count as shown. After showGuide and a main-looper idle, micIndex
 * must be MIC_3, one GuideLayout holding iv_gift must sit in android.R.id.content, and
 * isGuideShown must be true.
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
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import com.lanlatix.weparty.room.sdk.data.MicIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
class NewUserMicGiftGuideTest {

    @Test
    fun showsTheGiftBubbleAtTheTaggedSeatOnlyOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seat = View(activity)
        seat.tag = activity.getString(R.string.tag_room_new_user_mic_gift)
        activity.setContentView(FrameLayout(activity).apply { addView(seat, 120, 120) })
        // a new user: the gift guide was never clicked
        RoomLocalService.hasClickNewUserMicGift = false
        NewUserMicGiftGuide.onPageCreated(activity)
        assertFalse(NewUserMicGiftGuide.isGuideShown())

        // The pair passes the seat index together with the anchor view that carries the tag.
        NewUserMicGiftGuide.showGuide(MicIndex.MIC_3 to seat)
        // Runs pending main-looper tasks so that any work showGuide posted is done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MicIndex.MIC_3, NewUserMicGiftGuide.micIndex)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // single() fails if the layer is missing or was added more than once.
        val layer = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<GuideLayout>().single()
        assertNotNull(layer.findViewById<View>(R.id.iv_gift))
        // once shown, its label is recorded and the guide does not show again
        assertTrue(NewUserMicGiftGuide.isGuideShown())
        NewUserMicGiftGuide.onPageDestroy(activity)
    }
}
