/*
 * Checks the register flow's first two steps against LocalServer. Picking male and pressing next
 * must store the gender on the server's account, and then only the male account may be
 * recommended. Sign-in starts at the top of the test and StandInSignIn.stop runs after it. Every
 * stage waits with idleMainUntil because both the save and the load finish later.
 */
package com.lanlatix.weparty.account.register

import com.lanlatix.weparty.profile.manager.profileManager
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.register.recommend.RecommendFollowFragment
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
 * The register screen: the gender picker saves the chosen gender on the server, then the recommended users of that
 * gender are shown on the follow page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RegisterProfileActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun pickedGenderIsSavedAndItsUsersRecommended() {
        val me = StandInSignIn.start()
        LocalServer.state.newAccount().apply { name = "Guy"; gender = Gender.MALE.gender }
        // The second account's gender is any value other than Gender.MALE's, so after picking male
        // only "Guy" is expected in the list.
        LocalServer.state.newAccount().apply { name = "Lady"; gender = 5 }
        // Puts the signed-in user's info into profileManager before the activity is built, so the
        // screen sees it when it starts.
        profileManager.updateUserInfo(UserInfo(me.uid, 1L, "Me", "", 0L))

        val activity = Robolectric.buildActivity(RegisterProfileActivity::class.java, Intent()).setup().get()
        // The gender step is a fragment found by tag; waiting for its view ensures the buttons
        // below exist.
        idleMainUntil { activity.supportFragmentManager.findFragmentByTag("GenderSelectFragment")?.view != null }
        val next = activity.findViewById<TextView>(R.id.next_button)
        // Next stays disabled until a gender is chosen.
        assertEquals(false, next.isEnabled)
        activity.findViewById<android.view.View>(R.id.male_button).performClick()
        next.performClick()

        // me is the server's account object, so this waits until the server records the gender,
        // not only until the UI changes.
        idleMainUntil { me.gender == Gender.MALE.gender }
        val list = {
            (activity.supportFragmentManager.findFragmentByTag("RecommendFollowFragment") as? RecommendFollowFragment)
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)
        }
        // The list is looked up again on each check, because the follow fragment and its
        // RecyclerView appear only after the gender step.
        idleMainUntil { list()?.adapter?.itemCount == 1 }
        val recycler = list()!!
        // View holders exist only after a layout pass. The list is therefore measured and laid out
        // by hand; without it, findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 2000)
        assertEquals("Guy", recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text.toString())
    }
}
