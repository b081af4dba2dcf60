package com.lanlatix.weparty.superadmin.userpenalty

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.superadmin.data.PunishmentReasonType
import com.lanlatix.weparty.superadmin.R
import com.lanlatix.weparty.userprotect.HelpListActivity
import com.lanlatix.frame.router.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServer
import stubs.server.SuperAdminCalls
import testsupport.idleMainUntil

/**
 * The penalty screen opened from the help list for a user shows the user's short id, the admin's punishments
 * left from the server and the reasons and operations; a reason and an operation chosen but no evidence: nothing is
 * sent and the screen asks for evidence.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UserPenaltyActivityTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
        SuperAdminCalls.punishments.clear()
    }

    @Test
    fun showsTheUserAndCountsAndAsksForEvidence() {
        StandInSignIn.start()
        // A second account is the one to penalize; the signed-in account acts as the admin.
        val other = LocalServer.state.newAccount()
        // The help list's "penalize" opens the screen by its route with the reported user.
        val helpList = Robolectric.buildActivity(HelpListActivity::class.java).setup().get()
        Router.build(helpList, "/super_admin/user_penalty").putExtra("extra_uid", other.uid).navigate()
        // The start is taken from the shadow and checked to name the penalty screen before the
        // screen is built from it.
        val intent = shadowOf(helpList).nextStartedActivity
        assertEquals(UserPenaltyActivity::class.java.name, intent.component!!.className)
        // Passing the same intent carries extra_uid into the screen.
        val activity = Robolectric.buildActivity(UserPenaltyActivity::class.java, intent).setup().get()
        val reasons = activity.findViewById<RecyclerView>(R.id.reason_recycler)
        val operations = activity.findViewById<RecyclerView>(R.id.operation_recycler)
        // The four conditions come from separate loads, so one wait covers them all together.
        idleMainUntil {
            activity.findViewById<EditText>(R.id.id_input).text.toString() == other.sid.toString() &&
                activity.userPenaltyLeft == 5 && reasons.adapter!!.itemCount == 6 && operations.adapter!!.itemCount == 7
        }

        // Builds and binds a row by hand instead of reading the RecyclerView's children, then
        // clicks it; the click goes to the row's operation_check view when it has one, otherwise
        // to the whole row.
        fun clickRow(recycler: RecyclerView, position: Int) {
            val adapter = recycler.adapter!!
            val row = adapter.createViewHolder(recycler, adapter.getItemViewType(position))
            adapter.bindViewHolder(row, position)
            (row.itemView.findViewById(R.id.operation_check) ?: row.itemView).performClick()
        }
        clickRow(reasons, 0)
        // Row 0 of the reasons stands for PORN.
        assertEquals(PunishmentReasonType.PORN, activity.getSelectedReason())
        clickRow(operations, 0)
        // Submits with a reason and an operation chosen but no evidence added.
        activity.findViewById<android.view.View>(R.id.submit_button).performClick()

        assertEquals(activity.getString(R.string.super_admin_user_penalty_must_evidence), ShadowToast.getTextOfLatestToast())
        assertEquals(0, SuperAdminCalls.punishments.size)
    }
}
