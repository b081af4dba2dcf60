/*
 * Checks the owner's room settings page for a password-locked room. A password is seeded in
 * RoomAttrCalls before joining, and the page must then label the lock item with room_unlock.
 * Choosing unlock in the child dialog tagged UnlockMenuDialog must clear that password and flip
 * the label to room_lock. One TextView reference is held across the whole test.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.RoomAttrCalls
import testsupport.idleMainUntil

/** The owner's game room settings show his locked room as "Unlock"; unlocking it from the menu reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameRoomSettingFragmentTest {

    /**
     * Runs even after a failed test, so sign-in never leaks into the next one.
     */
    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun unlockingTheRoomReachesTheServer() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // Set before the join, so the room is already locked when this client loads it.
        RoomAttrCalls.passwords[room.roomId] = "1234"
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = GameRoomSettingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        idleMainUntil { settings.isViewCreated }
        val lockText = settings.requireView().findViewById<TextView>(R.id.lock_text)
        // A locked room offers unlock, so the item reads room_unlock, not room_lock.
        assertEquals(activity.getString(R.string.room_unlock), lockText.text.toString())

        settings.requireView().findViewById<View>(R.id.lock_item).performClick()
        // The menu lives in the settings fragment's child manager, not the activity's, so it is
        // looked up there.
        idleMainUntil { settings.childFragmentManager.findFragmentByTag("UnlockMenuDialog")?.view != null }
        settings.childFragmentManager.findFragmentByTag("UnlockMenuDialog")!!.requireView()
            .findViewById<View>(R.id.id_room_unlock).performClick()

        // Polls the label that was read earlier until it flips from room_unlock to room_lock.
        idleMainUntil { lockText.text.toString() == activity.getString(R.string.room_lock) }
        // False means the unlock reached RoomAttrCalls and removed the seeded password, not just
        // the label.
        assertFalse(RoomAttrCalls.hasPassword(room.roomId))
        assertEquals(activity.getString(R.string.room_lock), lockText.text.toString())
    }
}
