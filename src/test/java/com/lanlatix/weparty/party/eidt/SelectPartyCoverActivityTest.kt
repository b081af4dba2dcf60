package com.lanlatix.weparty.party.eidt

import android.content.Intent
import android.widget.TextView
import com.google.gson.JsonObject
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyEditType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.PartyCalls
import testsupport.idleMainUntil

/** The cover step offers the server's official covers, the first chosen, and its confirm creates the party with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SelectPartyCoverActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun createsThePartyWithTheFirstOfficialCover() {
        val me = StandInSignIn.start()
        // Order matters: the first URL is the one the screen is expected to preselect.
        PartyCalls.officialCovers = listOf("https://img.test/cover1.png", "https://img.test/cover2.png")
        // Id 0 with an empty cover in the config, so the cover sent to the server can only come
        // from the official list.
        val info = PartyActivityStatusInfo(
            0L, PartyActivityConfigInfo(0, 1_800_000_000L, 2L, "", "Songs all night", "Sing along", "", false),
            me.sid, me.uid, "", "", 0, 0L, 0L, 0L, 0L, false, -1
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectPartyCoverActivity::class.java)
            .putExtra("extra_edit_type", PartyEditType.Create.type)
            .putExtra("extra_activity_status_info", info)
        val activity = Robolectric.buildActivity(SelectPartyCoverActivity::class.java, intent).setup().get()

        val confirm = activity.findViewById<TextView>(R.id.btn_confirm)
        // Confirm stays disabled until the covers are loaded and one is chosen, so the test idles
        // until it is enabled.
        idleMainUntil { confirm.isEnabled }
        confirm.performClick()
        idleMainUntil { PartyCalls.createdBy(me.uid).isNotEmpty() }
        // single() fails if the user created none or more than one party; configInfo is read back
        // as a Gson JsonObject.
        val config = PartyCalls.createdBy(me.uid).single()["configInfo"] as JsonObject
        assertEquals("https://img.test/cover1.png", config.get("activityCover").asString)
        // The topic "Sing along" comes from the config passed in the intent, carried through to
        // the created party.
        assertEquals("Sing along", config.get("topic").asString)
    }
}
