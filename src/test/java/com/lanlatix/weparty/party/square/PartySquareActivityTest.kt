package com.lanlatix.weparty.party.square

import android.content.Intent
import android.widget.TextView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.PartyCalls
import testsupport.idleMainUntil

/** The party square (route /party/party_square) lists the server's coming party; its button subscribes the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class PartySquareActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsTheComingPartyAndSubscribes() {
        val me = StandInSignIn.start()
        val creator = LocalServer.state.newAccount().apply { name = "Mira" }
        PartyCalls.publish(mapOf(
            "activityId" to 81L, "creatorId" to creator.sid, "creatorUid" to creator.uid, "creatorNickName" to "Mira",
            "creatorImgUrl" to "", "creatorGender" to 0, "relatedRoomId" to 0L, "roomOnline" to 0L, "leftSeconds" to 600L,
            "activityStatus" to 2, "activityCanUpdate" to false,
            "configInfo" to mapOf("activityType" to 0, "activityStartupTime" to 1_800_000_000L, "activityDuration" to 2L,
                "activityCover" to "", "description" to "Songs all night", "topic" to "Karaoke", "banner" to "", "notifyFans" to false)
        ))
        // Resolving the route first ties the test to the router table: if the path mapped to
        // another class, the equality check would fail before anything is shown.
        val screen = Router.getRouteClass("/party/party_square")
        assertEquals(PartySquareActivity::class.java, screen)
        val intent = Intent(RuntimeEnvironment.getApplication(), screen)
        val activity = Robolectric.buildActivity(PartySquareActivity::class.java, intent).setup().get()

        idleMainUntil { activity.findViewById<TextView>(R.id.tv_topic)?.text?.toString() == "Karaoke" }
        // findViewById returns the first match in the view tree, so with one published party this
        // is that party's button; the !! fails if none is bound yet.
        activity.findViewById<TextView>(R.id.btn_operation)!!.performClick()
        // Subscribing goes through the server, so the test idles until its subscriber set for 81
        // holds the user's uid.
        idleMainUntil { me.uid in PartyCalls.subscribersOf(81L) }
        assertTrue(me.uid in PartyCalls.subscribersOf(81L))
    }
}
