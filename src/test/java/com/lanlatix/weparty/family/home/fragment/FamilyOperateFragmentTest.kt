/*
 * Opens FamilyOperateFragment for a family the signed-in user joined as a plain member. It waits
 * for the "Leave family" row, taps it, and waits until the user is out of family.members and the
 * sheet is no longer added. A fresh account owns the family, so the user is never the owner.
 * familyId is a field so tearDown can remove the family from FamilyCalls.
 */
package com.lanlatix.weparty.family.home.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** A member's family operate sheet offers Leave; tapping it leaves the family on the server and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyOperateFragmentTest {

    private var familyId = 0L

    @After
    fun tearDown() {
        FamilyCalls.families.remove(familyId)
        StandInSignIn.stop()
    }

    @Test
    fun leaveLeavesTheFamily() {
        val me = StandInSignIn.start()
        // A new account owns the family. Its uid is not kept because nothing else reads it.
        val family = FamilyCalls.addFamily("Lions", "https://cdn.example/lions.png", LocalServer.state.newAccount().uid)
        familyId = family.id
        // The user is added after the family exists, as a member only.
        FamilyCalls.addMember(family.id, me.uid)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the family id is passed, under "family_id", and it is set before show().
        val sheet = FamilyOperateFragment().apply { arguments = Bundle().apply { putLong("family_id", family.id) } }
        sheet.show(activity.supportFragmentManager)

        var list: RecyclerView? = null
        // Rows are matched by the literal text "Leave family", not through a string resource.
        idleMainUntil {
            list = sheet.view?.findViewById(R.id.rv_operate)
            list?.rowWithText("Leave family") != null
        }
        list!!.rowWithText("Leave family")!!.performClick()

        // Both must hold: the server change and the sheet's dismissal.
        idleMainUntil { me.uid !in family.members && !sheet.isAdded }
        assertFalse(me.uid in family.members)
        assertFalse(sheet.isAdded)
    }
}
