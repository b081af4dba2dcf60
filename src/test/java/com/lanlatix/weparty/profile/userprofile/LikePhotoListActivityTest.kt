/*
 * Checks that the photo-likes list shows the names of the accounts that liked the signed-in user's
 * photo, the later like first. Ann and then Bo, two new accounts, like the user through
 * PhotoLikeCalls. The activity is opened, and the test waits for two adapter rows, lays the list
 * out by hand and reads each row's name.
 */
package com.lanlatix.weparty.profile.userprofile

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import stubs.server.LocalServer
import stubs.server.PhotoLikeCalls
import testsupport.idleMainUntil

/**
 * The photo-likes list: the users who liked the user's photo, newest first, as the server pages them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LikePhotoListActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsTheLikersNewestFirst() {
        val me = StandInSignIn.start()
        val first = LocalServer.state.newAccount().apply { name = "Ann" }
        val second = LocalServer.state.newAccount().apply { name = "Bo" }
        PhotoLikeCalls.like(first.uid, me.uid)
        PhotoLikeCalls.like(second.uid, me.uid)

        val activity = Robolectric.buildActivity(LikePhotoListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The rows come from the server's answer, so the count is awaited rather than read at
        // once.
        idleMainUntil { list.adapter?.itemCount == 2 }
        // Measuring and laying the list out at 1080x2000 gives rows 0 and 1 view holders; without
        // a layout findViewHolderForAdapterPosition can return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val names = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name).text.toString() }
        // Bo liked after Ann, so Bo comes first.
        assertEquals(listOf("Bo", "Ann"), names)
    }
}
