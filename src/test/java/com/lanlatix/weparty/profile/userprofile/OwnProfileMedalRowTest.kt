/*
 * Checks that a medal on the user's stand shows on the own profile and opens its preview when
 * tapped. The test registers medal 41 in MedalCalls.catalog, awards it, equips it as the only
 * medal and opens the profile. It waits for the medal row to be visible with one child, clicks
 * that child and reads the name in the MedalPreviewDialog. The file also defines openProfile,
 * which several tests here use to open a user's profile page.
 */
package com.lanlatix.weparty.profile.userprofile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.medal.MedalPreviewDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.MedalCalls
import testsupport.idleMainUntil

/** The own profile shows the medals on the user's stand, and a tap on one opens its preview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class OwnProfileMedalRowTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theMedalsOnTheStandShow_andATapPreviewsOne() {
        val me = StandInSignIn.start()
        MedalCalls.catalog[41L] = MedalCalls.Medal(41L, "Night Owl", desc = "Online 30 nights")
        MedalCalls.award(me.uid, 41L)
        // Equipping a one-item list puts only medal 41 on the stand, so the row must hold exactly
        // one child.
        MedalCalls.equip(me.uid, listOf(41L))
        val activity = openProfile(me.uid)

        val row = activity.findViewById<ViewGroup>(R.id.medal_profile_view)
        // The wait ends on both visibility and one child; the assertion below fails if the wait
        // ran out with the row hidden.
        idleMainUntil { row.visibility == View.VISIBLE && row.childCount == 1 }
        assertEquals(View.VISIBLE, row.visibility)
        row.getChildAt(0).performClick()
        // The dialog's view comes on a later pass, so the wait also needs view != null before
        // requireView is called.
        idleMainUntil { activity.supportFragmentManager.fragments.any { it is MedalPreviewDialog && it.view != null } }
        val preview = activity.supportFragmentManager.fragments.filterIsInstance<MedalPreviewDialog>().single()
        // tv_medal_name belongs to the medal module's R, not the app's.
        assertEquals("Night Owl", preview.requireView().findViewById<TextView>(com.lanlatix.weparty.medal.R.id.tv_medal_name).text.toString())
    }
}

/** Opens the profile page of [uid] as the program does (UserProfileActivity with extra_uid). */
internal fun openProfile(uid: Long): UserProfileActivity {
    // extra_uid names the user the page shows; setup runs the activity through create, start and
    // resume before it is returned.
    val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("extra_uid", uid)
    return Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
}
