/*
 * Sets up a couple on the local server through its HTTP endpoints, opens the signed-in user's
 * profile on its second page, and waits for the couple page to show the partner and the date. It
 * then long-presses the partner's avatar and confirms the dialog. Finally it waits for the user's
 * relation list on the server to empty and for the page to drop the partner's name. The call
 * helper sends each request as the account it names, so the invite comes from the other account
 * and the answer from the signed-in one.
 */
package com.lanlatix.weparty.couple.fragment

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.profile.userprofile.openProfile
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GuardTreasureCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The couple page of the user's own profile shows the couple the stand-in holds (invited and accepted there) and ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CoupleFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    /**
     * Opens a new server session for the given account and posts the body as JSON with that
     * session's token. The test fails unless the reply contains code 200, and the !! throws if the
     * uid has no account in the server state.
     */
    private fun call(uid: Long, path: String, body: String) {
        val token = LocalServer.state.openSession(LocalServer.state.accounts[uid]!!).token
        val c = URL(LocalServer.httpUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("token", token)
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        assertTrue(c.inputStream.reader().readText().contains("\"code\":200"))
    }

    @Test
    fun showsTheCoupleTheServerHoldsAndEndsIt() {
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount().apply { name = "Lina" }
        // The other account invites the signed-in user.
        call(other.uid, "intimacy/invite", """{"uid":${me.uid},"type":1}""")
        // The signed-in user answers. The id joins the smaller uid, the larger uid and 1 with
        // dashes, so it is the same whichever account is which.
        call(me.uid, "intimacy/hanging", """{"intimacyId":"${minOf(me.uid, other.uid)}-${maxOf(me.uid, other.uid)}-1","status":1,"type":1}""")

        val activity = openProfile(me.uid)
        // Page index 1 of the pager holds the couple page.
        activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        // Looked up again on each call, because the pager creates the page fragment and it may not
        // exist yet.
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<CoupleFragment>().firstOrNull() }
        idleMainUntil { page()?.view?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Lina" }
        assertEquals("Lina", page()?.view?.findViewById<TextView>(R.id.tv_name)?.text?.toString())
        // the couple is bound today: the row shows that date
        val today = SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(Date())
        // Locale.ENGLISH keeps the yyyy.MM.dd digits fixed whatever the default locale.
        assertEquals("Together since $today", page()!!.requireView().findViewById<TextView>(R.id.tv_duration).text.toString())

        // a long press on the partner offers to end the couple; its confirm ends it on the server
        page()!!.requireView().findViewById<View>(R.id.couple_avatar).performLongClick()
        // The confirm dialog is a child fragment of the couple page, not of the activity.
        val dialog = { page()!!.childFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull() }
        idleMainUntil { dialog()?.dialog != null }
        dialog()!!.requireDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Waits until the relation list kept for the user's uid is empty. A missing entry counts
        // as empty.
        idleMainUntil { GuardTreasureCalls.relations[me.uid].orEmpty().isEmpty() }
        assertTrue(GuardTreasureCalls.relations[me.uid].orEmpty().isEmpty())
        // the page reloads without the partner
        val partnerName = { page()!!.view?.findViewById<TextView>(R.id.tv_name)?.text?.toString() }
        // The name changes only after the page reloads, so the test waits for that change before
        // checking it.
        idleMainUntil { partnerName() != "Lina" }
        assertTrue(partnerName() != "Lina")
    }
}
