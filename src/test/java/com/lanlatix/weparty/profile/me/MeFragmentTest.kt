package com.lanlatix.weparty.profile.me

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.ui.tab.allTabs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.DecorCalls
import stubs.server.LevelCalls
import stubs.server.LocalServer
import stubs.server.MeTabCalls
import stubs.server.PhotoLikeCalls
import testsupport.idleMainUntil

/**
 * The home's Me tab: it shows the signed-in user's name and level from the server, and the invite reward row once the
 * server shows that entry to the user, the block of the new likes of the user's photo, and the lady privilege the
 * server grants.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MeFragmentTest {

    @After
    fun tearDown() {
        MeTabCalls.inviteRewardUsers.clear()
        LevelCalls.exp.clear()
        DecorCalls.ladyPrivileged.clear()
        PhotoLikeCalls.likers.clear()
        PhotoLikeCalls.unseen.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheUserAndTheInviteRowTheServerGives() {
        val me = StandInSignIn.start()
        me.name = "Mira"
        LevelCalls.addExp(me.uid, LevelCalls.levelStart(10))
        MeTabCalls.inviteRewardUsers.add(me.uid)
        DecorCalls.ladyPrivileged.add(me.uid)
        repeat(2) { PhotoLikeCalls.like(LocalServer.state.newAccount().uid, me.uid) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.getTlTab().getTabAt(allTabs.indexOfFirst { it.type == HomeTab.ME })!!.select()
        idleMainUntil { home.childFragmentManager.fragments.any { it is MeFragment && it.view != null } }
        val page = home.childFragmentManager.fragments.first { it is MeFragment }.requireView()

        idleMainUntil { page.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Mira" }
        // the level row: the user's level on the server
        val level = page.findViewById<View>(R.id.iv_level).findViewById<TextView>(R.id.tv_level_icon)
        idleMainUntil { level.text.toString() == "Lv.10" }
        assertEquals("Lv.10", level.text.toString())
        // rows in order: recharge, super admin, invite reward, ...
        val inviteRow = page.findViewById<LinearLayout>(R.id.item_container).getChildAt(2)
        idleMainUntil { inviteRow.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_user_invite).visibility)
        // the block of the two new likes of the user's photo
        idleMainUntil { page.findViewById<View>(R.id.cl_like_photo_info).visibility == View.VISIBLE }
        assertEquals("+2", page.findViewById<TextView>(R.id.tv_like_photo_count).text.toString())
        idleMainUntil { page.findViewById<View>(R.id.lady_privilege_view).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.lady_privilege_view).visibility)
    }
}
