package com.lanlatix.weparty.level

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LevelCalls
import testsupport.idleMainUntil

/** /levelDetail (the Me tab's level entry) shows the user's level from the server at the head of its list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LevelDetailActivityTest {

    @After
    fun tearDown() {
        // Clears the experience given here so other tests see no leftover levels.
        LevelCalls.exp.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheUsersLevel() {
        val me = StandInSignIn.start()
        // Adds `LevelCalls.levelStart(7)` experience to this user, so the head row is expected to
        // read "Lv.7".
        LevelCalls.addExp(me.uid, LevelCalls.levelStart(7))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Under Robolectric, `navigate` only records the intent on the host and does not launch
        // anything. The next lines build the screen from that recorded intent.
        Router.build(host, "/levelDetail").putLongExtra("extra_uid", me.uid).navigate()
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(LevelDetailActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Each poll measures and lays out the list by hand. Without a layout pass the RecyclerView
        // creates no children and `childCount` would stay 0.
        idleMainUntil { list.measure(0, 0); list.layout(0, 0, 1080, 2000); list.childCount > 0 }
        val head = list.getChildAt(0).findViewById<TextView>(R.id.tv_text).text.toString()
        // The text itself is the failure message, so a wrong level shows what was drawn.
        assertTrue(head, head.contains("Lv.7"))
    }
}
