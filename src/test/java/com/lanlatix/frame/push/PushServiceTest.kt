/*
 * Points the shared pushService at a TokenSource that records messages and tokens. It then feeds a
 * Robolectric-built Firebase messaging service three messages and a new token. Two of the three
 * messages reach addObserver. A click Intent with long extras parses back into a PushMessage, and
 * one holding push_id alone yields null.
 */
package com.lanlatix.frame.push

import android.content.Intent
import android.os.Bundle
import app.push.PushMessage
import app.session.token.TokenSource
import com.google.firebase.messaging.RemoteMessage
import com.lanlatix.frame.network.CompositeSocket
import com.lanlatix.frame.push.fcm.WeNextFirebaseMessagingService
import com.lanlatix.frame.push.manager.pushService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A push reaching WeNextFirebaseMessagingService goes through pushService to the app's TokenSource as a
 * PushMessage; a new token reaches it too (no report while logged out); a notification click intent is parsed back.
 */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest {

    private val messages = mutableListOf<PushMessage>()
    private val tokens = mutableListOf<String>()

    /**
     * getApi throws, so any report attempt would fail the test; isLoggedIn answers false.
     */
    private val source = object : TokenSource {
        override fun onNewToken(value: String) { tokens += value }
        override fun addObserver(observer: PushMessage) { messages += observer }
        override fun getApi(): CompositeSocket = error("no report while logged out")
        override fun isLoggedIn(): Boolean = false
    }

    /**
     * Every pair becomes a string entry in the Bundle the RemoteMessage is built from.
     */
    private fun remote(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun pushAndTokenReachTheApp() {
        // Must come before any message, as the service forwards through the shared pushService.
        pushService.setServiceConfig(source)
        val service = Robolectric.buildService(WeNextFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(remote("push_id" to "5", "msgtype" to "3", "title" to "Hi", "deeplink" to "/room?id=1"))
        // This message has push_id 6, yet no delivered message has that id, so the one marked
        // af-uinstall-tracking is dropped.
        service.onMessageReceived(remote("af-uinstall-tracking" to "1", "push_id" to "6"))
        // No push_id and a msgtype that is not a number, so it arrives as messages[1] with both
        // fields -1.
        service.onMessageReceived(remote("msgtype" to "x"))
        service.onNewToken("tok-1")

        assertEquals(2, messages.size)
        assertEquals(5L, messages[0].pushId)
        assertEquals(3L, messages[0].messageType)
        assertEquals("Hi", messages[0].pushTitle)
        assertEquals("/room?id=1", messages[0].deeplink)
        assertEquals(-1L, messages[1].pushId)
        assertEquals(-1L, messages[1].messageType)
        assertEquals(listOf("tok-1"), tokens)

        // Extras here are longs, unlike the string fields of a RemoteMessage.
        val click = Intent().putExtra("push_id", 9L).putExtra("msgtype", 2L).putExtra("deeplink", "/main")
        val parsed = pushService.parsePushMessage(click)!!
        assertEquals(9L, parsed.pushId)
        assertEquals("/main", parsed.deeplink)
        // An intent carrying only push_id does not parse into a message.
        assertNull(pushService.parsePushMessage(Intent().putExtra("push_id", 9L)))
    }
}
