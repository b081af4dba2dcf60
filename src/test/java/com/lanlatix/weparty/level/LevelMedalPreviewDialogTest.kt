package com.lanlatix.weparty.level

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LevelCalls
import testsupport.idleMainUntil

/** A tap on the level page's honor medal row previews the stand-in's level medals; paging shows the next medal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LevelMedalPreviewDialogTest {

    @After
    fun tearDown() {
        // Resets the experience and sign-in state that the next tests share.
        LevelCalls.exp.clear()
        StandInSignIn.stop()
    }

    @Test
    fun previewsTheLevelMedals() {
        val me = StandInSignIn.start()
        LevelCalls.addExp(me.uid, LevelCalls.levelStart(7))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/levelDetail").putLongExtra("extra_uid", me.uid).navigate()
        val activity = Robolectric.buildActivity(LevelDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Lays out the list again on every call, then returns the first child whose text contains
        // "Silver Honor". It returns null while that row is not yet loaded or not laid out.
        fun medalRow(): View? {
            // A height of 20000 lets the list create every row, so the medal row is found however
            // far down it sits.
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_text).text.contains("Silver Honor") }
        }
        // The row comes from server data, so the test polls until it appears.
        idleMainUntil { medalRow() != null }
        // `medalRow` is called again instead of keeping the earlier result, so the click lands on
        // the child from the latest layout.
        medalRow()!!.performClick()
        // The preview is found by its tag; the test waits until its view has been created.
        idleMainUntil { activity.supportFragmentManager.findFragmentByTag(LevelMedalPreviewDialog.TAG)?.view != null }

        val view = activity.supportFragmentManager.findFragmentByTag(LevelMedalPreviewDialog.TAG)!!.requireView()
        val title = view.findViewById<TextView>(R.id.tv_title)
        assertEquals("Silver Honor", title.text.toString())
        // At level 7 the first medal shows its already-obtained label.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_already_obtain).visibility)

        // Moving the pager changes the shared title with no looper idle in between, so the page
        // change must update the title synchronously.
        view.findViewById<ViewPager>(R.id.vp_medals).currentItem = 1
        assertEquals("Gold Honor", title.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_not_obtain).visibility)
    }
}
