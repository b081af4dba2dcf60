/*
 * Starts MainActivity signed in with registration skipped. It then waits until the country room
 * list, nested under the popular page and the room tab, shows the room created in LocalServer. It
 * taps that row and checks that RoomActivity is the next activity started and that RoomManager
 * holds this room as current. Fragments are searched through every nested child manager by the
 * all() extension.
 */
package com.lanlatix.weparty.room.roomlist

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.roomlist.country.CountryRoomListFragment
import com.lanlatix.weparty.room.roomlist.popular.PopularRoomListFragment
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.storage.AppPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** Home opens on the room tab: the popular page lists the server's rooms, and tapping one joins and opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomListFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    /**
     * Depth-first: each fragment, then everything under its child manager; the recursion ends at
     * fragments with no children.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun popularRoomOpensTheRoom() {
        StandInSignIn.start()
        // Set before MainActivity is built, so its start already sees it.
        AppPref.needRegister = false
        // The name set here is the text the row is matched by.
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid).apply { name = "Popular room" }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var row: View? = null
        idleMainUntil {
            // home > room tab > popular page > its country page
            val fragments = main.supportFragmentManager.all()
            // A country list counts only while the popular page and the room tab are also present
            // and its view exists.
            row = fragments.firstOrNull { it is CountryRoomListFragment && it.view != null }
                ?.takeIf { fragments.any { it is PopularRoomListFragment } && fragments.any { it is RoomListFragment } }
                ?.requireView()?.findViewById<RecyclerView>(R.id.rv_room_list)?.rowWithText("Popular room")
            row != null
        }
        row!!.performClick()

        var started: Intent? = null
        // nextStartedActivity returns and removes the next recorded start, so it stays null until
        // a start happens.
        idleMainUntil { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertEquals(RoomActivity::class.java.name, started!!.component?.className)
        // The current room id shows the tap joined this room, beyond just starting the screen.
        assertEquals(room.roomId, RoomManager.getCurrentRoomId())
    }
}
