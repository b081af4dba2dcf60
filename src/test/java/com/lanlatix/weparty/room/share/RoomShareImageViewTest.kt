package com.lanlatix.weparty.room.share

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The room share button: sharing turned off after the rotation picked a channel leaves no channel behind the plain icon. */
@RunWith(RobolectricTestRunner::class)
class RoomShareImageViewTest {

    @Test
    fun sharingTurnedOffAfterAChannelWasPickedForgetsTheChannel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = RoomShareImageView(activity)
        activity.setContentView(button)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        button.setSharing(true)
        // after a minute the rotation picks a channel
        looper.idleFor(Duration.ofMillis(60_000))
        assertNotNull(button.currentChannel)

        // the plain icon is back, so a tap must open the share dialog rather than that channel
        button.setSharing(false)
        looper.idleFor(Duration.ofSeconds(1))
        assertNull(button.currentChannel)
    }
}
