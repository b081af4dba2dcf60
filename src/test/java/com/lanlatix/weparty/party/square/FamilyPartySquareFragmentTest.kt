package com.lanlatix.weparty.party.square

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.family.detail.fragment.FamilyActivityFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.PartyCalls
import testsupport.idleMainUntil

/** The family detail's party page (FamilyActivityFragment opens /party/family_party_square) lists the family's running party. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyPartySquareFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsTheFamilysRunningParty() {
        StandInSignIn.start()
        val creator = LocalServer.state.newAccount().apply { name = "Mira" }
        // The record is published for family 5, the id the page is created with below, and the
        // familyId check shows that id reached the child square.
        PartyCalls.publishForFamily(5L, mapOf(
            "activityId" to 83L, "creatorId" to creator.sid, "creatorUid" to creator.uid, "creatorNickName" to "Mira",
            "creatorImgUrl" to "", "creatorGender" to 0, "relatedRoomId" to 0L, "roomOnline" to 3L, "leftSeconds" to 600L,
            "activityStatus" to 3, "activityCanUpdate" to false,
            "configInfo" to mapOf("activityType" to 0, "activityStartupTime" to 1_800_000_000L, "activityDuration" to 2L,
                "activityCover" to "", "description" to "Family night", "topic" to "Family games", "banner" to "", "notifyFans" to false)
        ))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FamilyActivityFragment.newInstance(5L)
        // commitNow attaches the page at once, but its child square is added by the page itself
        // and may not exist yet.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // Looked up anew on each call because the square can appear later; firstOrNull returns
        // null until then, so the wait does not throw.
        fun square() = page.childFragmentManager.fragments.filterIsInstance<FamilyPartySquareFragment>().firstOrNull()
        // Idles until the square exists, its view is built and the topic has arrived.
        idleMainUntil { square()?.view?.findViewById<TextView>(R.id.tv_topic)?.text?.toString() == "Family games" }
        assertEquals(5L, square()!!.familyId)
        assertEquals("Family games", square()!!.requireView().findViewById<TextView>(R.id.tv_topic)!!.text.toString())
    }
}
