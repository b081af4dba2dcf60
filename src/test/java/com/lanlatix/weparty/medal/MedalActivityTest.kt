package com.lanlatix.weparty.medal

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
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
import stubs.server.MedalCalls
import testsupport.idleMainUntil

/** The medal wall (route /medal) shows the user's medals; a click on one puts it on the user's stand on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MedalActivityTest {

    @After
    fun tearDown() {
        MedalCalls.catalog.clear()
        StandInSignIn.stop()
    }

    /**
     * A RecyclerView creates child rows only after measure and layout, so each probe lays the list
     * out at 1080 by 2400 before searching the children by name text; it returns null while data
     * has not arrived or the row is off screen.
     */
    private fun RecyclerView.medalNamed(name: String): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_medal_name)?.text?.toString() == name }
    }

    @Test
    fun showsTheMedals_andAClickEquipsOne() {
        val account = StandInSignIn.start()
        MedalCalls.catalog[1] = MedalCalls.Medal(1, "First Gift")
        MedalCalls.award(account.uid, 1)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // On a bare host the router starts an activity, and Robolectric records the intent instead
        // of launching it.
        Router.build(host, "/medal").navigate()
        // nextStartedActivity takes the recorded intent, so the wall is built with whatever extras
        // the route put on it.
        val activity = Robolectric.buildActivity(MedalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rv_medal)
        idleMainUntil { list.medalNamed("First Gift") != null }
        list.medalNamed("First Gift")!!.performClick()

        // The equip call is asynchronous; waiting for a non-empty stand keeps the assertion from
        // running before the server has the medal.
        idleMainUntil { MedalCalls.equippedOf(account.uid).isNotEmpty() }
        assertEquals(listOf(1L), MedalCalls.equippedOf(account.uid))
        val tips = activity.findViewById<TextView>(R.id.tv_tips)
        // The tip text changes only after the equip reply is handled, so it is awaited separately
        // from the server state.
        idleMainUntil { tips.text.toString() == activity.getString(R.string.my_medal_drag_tips) }
        assertEquals(activity.getString(R.string.my_medal_drag_tips), tips.text.toString())
    }
}
