/*
 * Checks that another user's profile page shows the profile text stored on the server and a
 * gift-wall row for gifts sent to that user. A gift send to Lina is recorded in GiftCalls.sends
 * before the page opens. The intro text is found by a tree search. The gift row lies near the end
 * of ProfileFragment's RecyclerView, so it is reached by scrolling and laying the list out again
 * until "Car x2" appears.
 */
package com.lanlatix.weparty.profile.userprofile.profile

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.profile.userprofile.openProfile
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GiftCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** A user's profile page (the profile tab of the user's profile screen) shows the user's intro and gift wall from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ProfileFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null when none
     * does.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun showsTheUsersIntroAndGiftWall() {
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount().apply { name = "Lina"; profile = "Sings at night" }
        GiftCalls.sends.add(GiftCalls.Send(0, me.uid, 3, 2, listOf(other.uid), 0)) // two cars sent to Lina
        val activity = openProfile(other.uid)
        val root = activity.window.decorView

        idleMainUntil { root.findText("Sings at night") != null }
        assertNotNull(root.findText("Sings at night"))
        // the gift wall's gifts are rows after the profile's sections: scroll to the last one
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().requireView() as RecyclerView
        idleMainUntil {
            // Each wait step scrolls to the current last row and lays the list out again, so rows
            // added after the first answer are also brought on screen and bound.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            // EXACTLY specs at the list's current width and height keep its size while it is laid
            // out again.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            root.findText("Car x2") != null
        }
        assertNotNull(root.findText("Car x2"))
    }
}
