/*
 * Checks that NotificationUtil.showPushMessage posts a push as a notification with its title and
 * text, whose content intent opens the deeplink through RouterDeepLinkActivity. The test creates
 * the event channel first and posts a PushNotification carrying the message and that channel. It
 * then reads the notification the NotificationManager's shadow holds under id 1002.
 */
package com.lanlatix.weparty.push

import android.app.Notification
import testsupport.idleMainUntil
import android.app.NotificationManager
import android.net.Uri
import app.push.PushMessage
import app.push2.PushNotification
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.RouterDeepLinkActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push shown in the foreground (PushMessageHandler -> NotificationUtil.showPushMessage) is posted as the
 * in-broadcast notification, which opens its deeplink through RouterDeepLinkActivity.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationUtilTest {

    @Test
    fun pushIsPostedAsNotificationThatOpensItsDeeplink() {
        val app = RuntimeEnvironment.getApplication()
        // AppUtil is set up with the application before any ResourceHelper or NotificationUtil
        // call.
        AppUtil.init(app)
        val channel = ResourceHelper.getString(R.string.channel_event)
        // The channel is created before posting, under the same name the push carries.
        NotificationUtil.createNotificationChannel(channel)
        val deeplink = "weparty://app/room?roomId=5"

        NotificationUtil.showPushMessage(PushNotification(PushMessage(1L, 2L, "Party", "Room opens", deeplink = deeplink), channel))

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Posting can happen on a later main-looper pass, so the notification is awaited.
        idleMainUntil { manager.getNotification(1002) != null }
        val notification = manager.getNotification(1002)
        assertNotNull("no notification posted", notification)
        assertEquals("Party", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Room opens", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The PendingIntent's shadow gives back the Intent it was made from.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(RouterDeepLinkActivity::class.java.name, intent.component!!.className)
        // The deeplink is carried as the intent's data uri, unchanged.
        assertEquals(Uri.parse(deeplink), intent.data)
    }
}
