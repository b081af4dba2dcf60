/*
 * Signs in the owner, creates a family owned by that user, adds a named applicant and files an
 * application, then opens the application list. The test clicks agree on the applicant's row,
 * waits for the row to read Approved, and checks the stored status of the application and the
 * family's member set. The last check requires no laid-out row to show an agree button.
 */
package com.lanlatix.weparty.family.apply

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The owner sees an application to the family with the applicant's name; agreeing passes it on the server (the
 * applicant joins the family) and the row shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyJoinApplyActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun agreeingPassesTheApplication() {
        val me = StandInSignIn.start()
        val family = FamilyCalls.addFamily("Stars", "cover", me.uid)
        val applicant = LocalServer.state.newAccount().apply { name = "Amira" }
        // The returned id is kept to read this application's stored status from the stub after
        // agreeing.
        val id = FamilyCalls.applyToJoin(me.uid, applicant.uid)

        val activity = Robolectric.buildActivity(FamilyJoinApplyActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        // The row is found by the applicant's name, so the test does not depend on its position in
        // the list.
        idleMainUntil { list.rowWithText("Amira") != null }
        list.rowWithText("Amira")!!.findViewById<TextView>(R.id.agree_btn).performClick()

        idleMainUntil { list.rowWithText("Approved") != null }
        assertEquals(1, FamilyCalls.applicationStatus(id))
        assertTrue(applicant.uid in family.members)
        // once the row's change has been drawn, no row offers Reject/Agree any more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // isShown is false when the button or any of its ancestors is not visible, so rows that
        // hide the whole button group also pass.
        assertFalse((0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.agree_btn).isShown })
    }
}
