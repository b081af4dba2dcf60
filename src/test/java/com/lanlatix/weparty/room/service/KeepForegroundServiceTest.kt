/*
 * Starts KeepForegroundService twice with the same intent. The first start has no user in a room,
 * and the service must stop itself and post no foreground notification. The second comes after the
 * signed-in owner joins a fresh room through the room service's join controller, and the service
 * must stay running with a notification whose content intent opens RoomActivity. The first start
 * comes before StandInSignIn.start, so in the not-in-room case no user is signed in either.
 */
package com.lanlatix.weparty.room.service

import android.content.Intent
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * The room's keep-alive service (declared in the manifest) goes foreground with a notification that reopens the room
 * while the user is in a room, and stops itself otherwise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class KeepForegroundServiceTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun inRoomItGoesForeground_elseItStops() {
        val context = RuntimeEnvironment.getApplication()
        val keep = Intent(context, KeepForegroundService::class.java).setAction("com.example.partyapp.KeepForeground")
        context.packageManager.getServiceInfo(keep.component!!, 0) // declared, or it throws

        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1; building a fresh service each time keeps the two cases from sharing a service
        // object.
        val idle = Robolectric.buildService(KeepForegroundService::class.java, keep).create().startCommand(0, 1).get()
        assertTrue(shadowOf(idle).isStoppedBySelf)
        assertEquals(null, shadowOf(idle).lastForegroundNotification)

        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // runBlocking waits for the suspend join; anything other than Result2.Success fails here,
        // before the service is checked.
        assertTrue(runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) } is Result2.Success)
        val service = Robolectric.buildService(KeepForegroundService::class.java, keep).create().startCommand(0, 1).get()
        assertFalse(shadowOf(service).isStoppedBySelf)
        // The !! fails the test at once if no foreground notification was posted.
        val notification = shadowOf(service).lastForegroundNotification!!
        // The notification's PendingIntent is read through its shadow to get the intent it wraps,
        // and the target class is compared by name.
        assertEquals(RoomActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }
}
