/*
 * Shows the /family/mini card, taken from the router, for a family owned by another account that
 * mutually follows the signed-in user, then taps Join. The card loads its content after show(), so
 * the test waits for the list title to read "Medals" before it taps. It then waits for the join
 * button to turn disabled before checking. Afterwards both the server record (familyOfUser) and
 * the card's list are checked.
 */
package com.lanlatix.weparty.family.home.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The family card (/family/mini) of a family the user is not in: tapping Join makes the user a member, and the card lists the member friends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyMiniFragmentTest {

    /**
     * Kept in a field so tearDown removes the family from FamilyCalls even if the test fails.
     */
    private var familyId = 0L

    @After
    fun tearDown() {
        FamilyCalls.families.remove(familyId)
        StandInSignIn.stop()
    }

    @Test
    fun joinsTheFamily() {
        val me = StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        familyId = FamilyCalls.addFamily("Herons", "", owner.uid).id
        // Follows are stored per follower as a concurrent set, created on first use. Both
        // directions are written, so the owner and the user follow each other.
        LocalServer.state.follows.getOrPut(me.uid) { java.util.concurrent.ConcurrentHashMap.newKeySet<Long>() }.add(owner.uid)
        LocalServer.state.follows.getOrPut(owner.uid) { java.util.concurrent.ConcurrentHashMap.newKeySet<Long>() }.add(me.uid)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Router.getFragment returns the fragment for the path. The cast to BaseDialogFragment
        // allows show() with only a fragment manager.
        val card = Router.getFragment("/family/mini") as BaseDialogFragment
        // The arguments are set before show(), so they are in place when the card is created.
        card.arguments = Bundle().apply { putLong("family_id", familyId) }
        card.show(activity.supportFragmentManager)

        val join = { card.view?.findViewById<TextView>(R.id.join_btn) }
        // "Medals" as the list title marks the loaded card; Join is tapped only after this.
        idleMainUntil { card.view?.findViewById<TextView>(R.id.list_title_tv)?.text?.toString() == "Medals" }
        join()!!.performClick()
        // A disabled join button marks the end of the join request.
        idleMainUntil { join()?.isEnabled == false }
        assertEquals(familyId, FamilyCalls.familyOfUser(me.uid)?.id)
        // The list is read straight after the wait and must hold one item. The owner is the
        // family's only other member and the user's mutual follow.
        assertEquals(1, card.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)
    }
}
