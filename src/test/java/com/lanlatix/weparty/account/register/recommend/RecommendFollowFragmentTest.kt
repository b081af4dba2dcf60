/*
 * Opens RegisterProfileActivity directly on the follow page, with the signed-in user already male,
 * and waits for both male accounts from LocalServer to be listed. It then taps "Dropped" to
 * uncheck it and presses finish. The server's follow set for the user must then be exactly the
 * "Kept" account. The list and the follow call both finish later, so each stage waits with
 * idleMainUntil before asserting.
 */
package com.lanlatix.weparty.account.register.recommend

import com.lanlatix.weparty.profile.manager.profileManager
import android.content.Intent
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.register.RegisterProfileActivity
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The recommended-follow page: finishing follows the users still checked (a tapped user is unchecked) on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RecommendFollowFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun finishFollowsTheCheckedUsers() {
        val me = StandInSignIn.start()
        val kept = LocalServer.state.newAccount().apply { name = "Kept"; gender = Gender.MALE.gender }
        val dropped = LocalServer.state.newAccount().apply { name = "Dropped"; gender = Gender.MALE.gender }
        // The user's own gender is set to male, which is why both male accounts above are expected
        // in the list.
        profileManager.updateUserInfo(UserInfo(me.uid, 1L, "Me", "", 0L).apply { gender = Gender.MALE.gender })

        // Step 1 opens the follow page straight away; it loads the server's recommendations.
        val activity = Robolectric.buildActivity(RegisterProfileActivity::class.java, Intent().putExtra("extra_index", 1)).setup().get()
        // A lambda rather than a value: the fragment and its RecyclerView may not exist yet, so
        // each wait looks them up again.
        val list = {
            (activity.supportFragmentManager.findFragmentByTag("RecommendFollowFragment") as? RecommendFollowFragment)
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)
        }
        // Both accounts must be listed before either is tapped.
        idleMainUntil { list()?.adapter?.itemCount == 2 }
        val recycler = list()!!
        // A manual layout pass creates view holders for positions 0 and 1. The row is then found
        // by name, not by position, so the test does not depend on the order the server returns
        // them in.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 2000)
        (0 until 2).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.name).text.toString() == "Dropped" }.performClick()
        activity.findViewById<View>(R.id.finish_btn).performClick()
        // Waits for the server to record the follow of "Kept"; the next line then checks that
        // "Dropped" was not followed as well.
        idleMainUntil { LocalServer.state.follows[me.uid]?.contains(kept.uid) == true }
        // An exact set comparison, so following "Dropped" too, or following nobody, fails.
        assertEquals(setOf(kept.uid), LocalServer.state.follows[me.uid])
    }
}
