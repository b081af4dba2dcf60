/*
 * Builds the invite bell headline view inside a Robolectric-started FragmentActivity. It binds one
 * invitation and a countdown string, then reads the three text views back to check the title,
 * message and countdown text.
 */
package com.lanlatix.weparty.room.invite.view

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.room.R
import invitedata.InvitedBellHeadlineData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.setUpContextAndImages

@RunWith(RobolectricTestRunner::class)
class InvitedBellHeadlineLayoutTest {

    @Test
    fun showsTheInvitingRoomAndInviter_andTheCountdown() {
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val layout = InvitedBellHeadlineLayout(activity)

        layout.bind(InvitedBellHeadlineData(roomId = 1234L, name = "Lina", avatar = "https://example.invalid/a.png"))
        layout.setCountdownText("9")

        // The title and message are checked as whole formatted strings, with roomId 1234 and the
        // name Lina set inside fixed wording, so any change to that wording breaks these asserts.
        assertEquals("Room ID: 1234", layout.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Lina is inviting you to the room", layout.findViewById<TextView>(R.id.tv_message).text.toString())
        assertEquals("9", layout.findViewById<TextView>(R.id.tv_countdown).text.toString())
    }
}
