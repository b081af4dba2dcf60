/*
 * Attaches FamilyRoomFragment and FamilyActivityFragment to bare activities, with no signed-in
 * user or server application. It checks that each keeps the id given to newInstance and lays out
 * fragment_container. attach() is the shared setup and leaves the fragment added with its view
 * created.
 */
package com.lanlatix.weparty.family.detail.fragment

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.family.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The family detail's room and party pages: each takes the family id from its arguments (through its binder)
 * and lays out the container that holds the listed page.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyDetailPagesTest {

    private fun attach(fragment: Fragment) {
        // AppUtil gets the application before the fragment is added. The call repeats for the
        // second fragment.
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each fragment gets its own new activity, so the two pages never share a fragment
        // manager.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the main-thread work queued so far, so anything posted while the fragment was
        // created has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pagesTakeTheFamilyIdFromArguments() {
        val rooms = FamilyRoomFragment.newInstance(7L)
        attach(rooms)
        // The distinct ids 7 and 9 show that each fragment reads its own arguments.
        assertEquals(7L, rooms.familyId)
        assertNotNull(rooms.requireView().findViewById(R.id.fragment_container))

        val parties = FamilyActivityFragment.newInstance(9L)
        attach(parties)
        assertEquals(9L, parties.familyId)
        assertNotNull(parties.requireView().findViewById(R.id.fragment_container))
    }
}
