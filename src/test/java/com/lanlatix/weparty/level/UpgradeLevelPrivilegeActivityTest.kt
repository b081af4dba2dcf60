package com.lanlatix.weparty.level

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.search.SearchDialog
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
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** /upgrade_level_privilege lists my privileges; Use on an open one, a user picked in the search and the confirm lift that user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UpgradeLevelPrivilegeActivityTest {

    @After
    fun tearDown() {
        LevelCalls.records.clear()
        LevelCalls.exp.clear()
        LevelCalls.usedPrivileges.clear()
        StandInSignIn.stop()
    }

    @Test
    fun usePrivilegeLiftsThePickedUser() {
        val me = StandInSignIn.start()
        // Level 10 experience is what gives this user the two privileges the list should show.
        LevelCalls.addExp(me.uid, LevelCalls.levelStart(10))
        val bob = LocalServer.state.newAccount().apply { name = "Bob" }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The route takes no extras; the screen lists the privileges of the signed-in user.
        Router.build(host, "/upgrade_level_privilege").navigate()
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(UpgradeLevelPrivilegeActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The entries come from the server, so the test waits for the exact count of two.
        idleMainUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // The list is laid out by hand so that its first row exists as a child.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).findViewById<View>(R.id.tv_use).performClick()
        idleMainUntil { activity.supportFragmentManager.fragments.any { it is SearchDialog && it.view != null } }

        val search = activity.supportFragmentManager.fragments.first { it is SearchDialog }.requireView()
        // The search runs on Bob's numeric uid written as text.
        search.findViewById<EditText>(R.id.et_search).setText(bob.uid.toString())
        search.findViewById<View>(R.id.btn_search).performClick()
        val results = search.findViewById<RecyclerView>(R.id.rv_results)
        idleMainUntil { (results.adapter?.itemCount ?: 0) > 0 }
        // The result list also has to be laid out before its first child can be clicked.
        results.measure(0, 0); results.layout(0, 0, 1080, 2000)
        results.getChildAt(0).findViewById<View>(R.id.add_button).performClick()

        // The confirm view belongs to a dialog opened after the pick, so the test waits until one
        // of the fragments shows it.
        idleMainUntil { activity.findConfirm() != null }
        activity.findConfirm()!!.performClick()
        // The server lifts Bob only after confirm; the wait ends once his level reads 5.
        idleMainUntil { LevelCalls.levelOf(bob.uid) == 5 }
        assertEquals(5, LevelCalls.levelOf(bob.uid))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Goes through the fragments in order and returns the first `tv_confirm` view found. It
     * returns null when no fragment has a view or none of the views holds one.
     */
    private fun FragmentActivity.findConfirm(): View? =
        supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.tv_confirm) }
}
