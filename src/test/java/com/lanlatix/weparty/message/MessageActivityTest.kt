/*
 * Checks that the message activity, built with only the app utility initialised, sets its
 * binding's root as the content view, and that this root is a LinearLayout.
 */
package com.lanlatix.weparty.message

import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {

    @Test
    fun opensWithItsLayout() {
        // No custom application is configured here, so AppUtil is initialised by hand before the
        // activity is created.
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // === checks identity: the content's first child must be the very same object as the
        // binding root.
        assertTrue(content.getChildAt(0) === activity.binding.root && activity.binding.root is LinearLayout)
    }
}
